// Stand-in for the game's start: constructs the mods, loads their client configs and lang files,
// then opens the client window on the mods list.
// Arguments: --gameDir DIR, then the @Mod class names.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.ModListScreen;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(".");
        List<String> modClasses = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[++i]);
            } else {
                modClasses.add(args[i]);
            }
        }
        loadMods(gameDir, modClasses);
        SwingUtilities.invokeLater(() -> Minecraft.openWindow().m_91152_(new ModListScreen()));
    }

    public static void loadMods(Path gameDir, List<String> modClasses) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        List<String> modIds = new ArrayList<>();
        for (String name : modClasses) {
            Class<?> modClass = Class.forName(name);
            String modId = modClass.getAnnotation(Mod.class).value();
            ModLoadingContext.get().setActiveModId(modId);
            modClass.getDeclaredConstructor().newInstance();
            modIds.add(modId);
        }
        ModLoadingContext.get().setActiveModId(null);
        // Only CLIENT configs load here; Forge also loads COMMON configs at startup, so a COMMON
        // config's values throw on get in this stub.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, gameDir.resolve("config"));
        Language.m_128107_().load(modIds);
    }
}
