/*
 * Declares the Forge config spec behind the demo: three RGB color ints under look, two preview
 * toggles under content and two toggles under advanced, each held in a static handle that the
 * bootstrap binds its entries to.
 */
package com.eldedor.vinconfig.client;

import net.minecraftforge.common.ForgeConfigSpec;

public final class VinConfigDemoConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue BACKGROUND_TOP;
    public static final ForgeConfigSpec.IntValue BACKGROUND_BOTTOM;
    public static final ForgeConfigSpec.IntValue ACCENT_COLOR;
    public static final ForgeConfigSpec.BooleanValue SINGLE_PREVIEW;
    public static final ForgeConfigSpec.BooleanValue DOUBLE_PREVIEW;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PARTICLES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SHADERS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.push("look");
        // The 0x000000 to 0xFFFFFF range admits only 24-bit RGB, so the alpha byte the color
        // entries carry has to be removed before a value is written here.
        BACKGROUND_TOP = builder.defineInRange("background_top", 0x0F172A, 0x000000, 0xFFFFFF);
        BACKGROUND_BOTTOM = builder.defineInRange("background_bottom", 0x1E293B, 0x000000, 0xFFFFFF);
        ACCENT_COLOR = builder.defineInRange("accent_color", 0xFFB454, 0x000000, 0xFFFFFF);
        builder.pop();

        builder.push("content");
        SINGLE_PREVIEW = builder.define("single_preview", true);
        DOUBLE_PREVIEW = builder.define("double_preview", true);
        builder.pop();

        // Each value's full path includes its pushed section, for example
        // advanced.enable_particles. Each pop closes its section, so the next push starts again
        // from the top level.
        builder.push("advanced");
        ENABLE_PARTICLES = builder.define("enable_particles", true);
        ENABLE_SHADERS = builder.define("enable_shaders", false);
        builder.pop();

        SPEC = builder.build();
    }

    private VinConfigDemoConfig() {
    }
}
