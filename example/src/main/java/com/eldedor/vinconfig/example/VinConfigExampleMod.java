/*
 * Registers a client config spec holding one bounded integer and, on the client only, a VinConfig
 * screen with one category that shows each entry kind. The spec is built once in the static
 * initializer, so SPEC and OPACITY_PERCENT exist before the constructor registers them. Only the
 * opacity slider is given a binding here; it reads and writes OPACITY_PERCENT through a percent
 * mapping. The enum entry is built first and kept in a local, so the reset action targets the same
 * instance that the category lists.
 */
package com.eldedor.vinconfig.example;

import com.eldedor.vinconfig.api.VinConfigActionEntry;
import com.eldedor.vinconfig.api.VinConfigApi;
import com.eldedor.vinconfig.api.VinConfigBindings;
import com.eldedor.vinconfig.api.VinConfigBooleanEntry;
import com.eldedor.vinconfig.api.VinConfigCategory;
import com.eldedor.vinconfig.api.VinConfigDefinition;
import com.eldedor.vinconfig.api.VinConfigDoubleSliderEntry;
import com.eldedor.vinconfig.api.VinConfigEnumEntry;
import com.eldedor.vinconfig.api.VinConfigIntSliderEntry;
import com.eldedor.vinconfig.api.VinConfigTextEntry;
import com.eldedor.vinconfig.client.VinConfigClientApi;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Example of another mod using the VinConfig API: one Forge value, one screen.
 */
@Mod(VinConfigExampleMod.MOD_ID)
public final class VinConfigExampleMod {
    /**
     * Serves as the mod id and as the id of the VinConfig definition, so the screen is attached to
     * this mod.
     */
    public static final String MOD_ID = "vinconfig_example";
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue OPACITY_PERCENT;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // The value goes into a "display" section of the config, and the pop below closes that
        // section.
        builder.push("display");
        // The default of 80 maps to 0.8, which matches the opacity slider's own default below.
        OPACITY_PERCENT = builder.defineInRange("opacity_percent", 80, 0, 100);
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Each constant needs a case in the label switch below, because a switch expression over an
     * enum must cover every constant to compile.
     */
    public enum Style { CLASSIC, COMPACT, WIDE }

    public VinConfigExampleMod() {
        // The spec is registered on every side; only the screen below is limited to the client.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SPEC);
        // Keeps client screen code from running on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            VinConfigClientApi.registerConfigScreen(createDefinition());
        }
    }

    private static VinConfigDefinition createDefinition() {
        // Kept in a local so the reset action below can pass this same instance to state.set.
        VinConfigEnumEntry<Style> style = VinConfigEnumEntry.builder("style", Component.m_237113_("Style"), Style.class, Style.CLASSIC)
                .labels(value -> Component.m_237113_(switch (value) {
                    case CLASSIC -> "Classic";
                    case COMPACT -> "Compact";
                    case WIDE -> "Wide";
                }))
                .build();
        return VinConfigApi.definition(MOD_ID, Component.m_237113_("VinConfig Example"))
                .background((graphics, width, height, theme, mouseX, mouseY, partialTick) -> {
                    // Steps 24 px from the top, so with a height of 540 the lines sit at y = 0,
                    // 24, ..., 528.
                    for (int y = 0; y < height; y += 24) {
                        // Each line is 1 px high and uses the accent's RGB with alpha forced to
                        // 0x30, so an accent of 0xFFFFB454 draws as 0x30FFB454.
                        graphics.m_280509_(0, y, width, y + 1, (theme.accent() & 0x00FFFFFF) | 0x30000000);
                    }
                })
                .category(VinConfigCategory.builder("general", Component.m_237113_("General"))
                        .description(Component.m_237113_("One entry of each kind."))
                        .entry(VinConfigIntSliderEntry.builder("tile_size", Component.m_237113_("Tile size"), 16, 8, 64)
                                .step(8)
                                .suffix(" px")
                                .build())
                        .entry(VinConfigDoubleSliderEntry.builder("animation_speed", Component.m_237113_("Animation speed"), 1.0D, 0.25D, 2.0D)
                                .step(0.25D)
                                .suffix("x")
                                .build())
                        .entry(VinConfigBooleanEntry.builder("animations", Component.m_237113_("Animations"), true).build())
                        .entry(VinConfigTextEntry.builder("greeting", Component.m_237113_("Greeting"), "Hello")
                                .maxLength(12)
                                .build())
                        .entry(style)
                        .entry(VinConfigActionEntry.builder("reset_style", Component.m_237113_("Reset style"), Component.m_237113_("Reset"))
                                .onPress((state, pressed) -> state.set(style, Style.CLASSIC))
                                .build())
                        .entry(VinConfigDoubleSliderEntry.builder("opacity", Component.m_237113_("Opacity"), 0.8D, 0.0D, 1.0D)
                                .binding(VinConfigBindings.mapped(OPACITY_PERCENT, percent -> percent / 100.0D, value -> (int) Math.round(value * 100.0D)))
                                .build())
                        .build())
                .build();
    }
}
