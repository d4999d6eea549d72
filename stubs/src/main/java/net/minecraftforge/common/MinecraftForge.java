// Stand-in for Forge: remembers each mod's config screen factory for the mods list.
package net.minecraftforge.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModLoadingContext;

public final class MinecraftForge {
    private static final Map<String, Function<Screen, Screen>> CONFIG_SCREENS = new LinkedHashMap<>();

    private MinecraftForge() {
    }

    /**
     * Forge takes this factory through ModLoadingContext.registerExtensionPoint, not
     * MinecraftForge.
     */
    public static void registerConfigScreen(Function<Screen, Screen> factory) {
        CONFIG_SCREENS.put(ModLoadingContext.get().activeModId(), factory);
    }

    public static Map<String, Function<Screen, Screen>> configScreens() {
        return Collections.unmodifiableMap(CONFIG_SCREENS);
    }
}
