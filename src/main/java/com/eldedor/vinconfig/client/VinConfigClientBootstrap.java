/*
 * Builds and registers a showcase config definition at most once. It covers color entries mapped
 * between ARGB and RGB Forge ints, boolean entries bound to Forge values, preview images, a live
 * theme and a folder of nested categories. bootstrap checks a static flag and then hands the
 * definition to VinConfigClientApi, which registers it and installs the screen factory. The three
 * color entries are built first as locals, so the same instances can sit in the Look category and
 * be read back from the state by the live theme.
 */
package com.eldedor.vinconfig.client;

import com.eldedor.vinconfig.api.VinConfigBindings;
import com.eldedor.vinconfig.api.VinConfigBooleanEntry;
import com.eldedor.vinconfig.api.VinConfigCategory;
import com.eldedor.vinconfig.api.VinConfigColorEntry;
import com.eldedor.vinconfig.api.VinConfigDefinition;
import com.eldedor.vinconfig.api.VinConfigFolder;
import com.eldedor.vinconfig.api.VinConfigPreview;
import com.eldedor.vinconfig.api.VinConfigTheme;
import com.eldedor.vinconfig.api.VinConfigValueBinding;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public final class VinConfigClientBootstrap {
    /**
     * This flag stops a second bootstrap call from registering the definition and screen factory
     * again.
     */
    private static boolean bootstrapped;

    private VinConfigClientBootstrap() {
    }

    public static void bootstrap() {
        if (bootstrapped) {
            return;
        }
        // The flag is set before registration, so if registration throws, later calls still return
        // early and do not retry.
        bootstrapped = true;
        VinConfigClientApi.registerConfigScreen(createShowcaseDefinition());
    }

    /**
     * Reading ORs in an opaque alpha byte and writing masks it off. A stored 0xFFB454 reads as
     * 0xFFFFB454. An edited 0x80123456, a negative int, writes back as 0x123456, so any alpha
     * chosen in the editor is lost, and the written value always stays inside the spec's 0x000000
     * to 0xFFFFFF range.
     */
    private static VinConfigValueBinding<Integer> rgbBinding(final ForgeConfigSpec.IntValue value) {
        return VinConfigBindings.mapped(value, rgb -> 0xFF000000 | rgb, argb -> argb & 0xFFFFFF);
    }

    /**
     * The default passed to each builder is what the entry starts from before its binding is
     * consulted. It is chosen to equal the matching spec default with alpha 0xFF, so the two
     * sources agree before any edit.
     */
    private static VinConfigDefinition createShowcaseDefinition() {
        // Entry defaults carry an alpha byte. For example, 0xFF0F172A is the spec default 0x0F172A
        // with alpha 0xFF. The bindings add that byte on read and drop it on write, so the file
        // keeps 24-bit RGB. Each entry id matches the spec key it binds to.
        VinConfigColorEntry backgroundTop = VinConfigColorEntry.builder("background_top", Component.m_237113_("Top background color"), 0xFF0F172A)
                .binding(rgbBinding(VinConfigDemoConfig.BACKGROUND_TOP))
                .description(Component.m_237113_("Main color for the upper part of the backdrop."))
                .build();
        // This default is identical to the static theme's backgroundBottom, just as
        // backgroundTop's default equals the static backgroundTop, so with unedited entries the
        // live theme matches the static one.
        VinConfigColorEntry backgroundBottom = VinConfigColorEntry.builder("background_bottom", Component.m_237113_("Bottom background color"), 0xFF1E293B)
                .binding(rgbBinding(VinConfigDemoConfig.BACKGROUND_BOTTOM))
                .description(Component.m_237113_("Second gradient color for the lower backdrop."))
                .build();
        // The accent default 0xFFFFB454 equals both the static theme's accent and the spec default
        // 0xFFB454 with alpha added.
        VinConfigColorEntry accentColor = VinConfigColorEntry.builder("accent_color", Component.m_237113_("Accent color"), 0xFFFFB454)
                .binding(rgbBinding(VinConfigDemoConfig.ACCENT_COLOR))
                .description(Component.m_237113_("Highlight color for tabs, outlines, and focus elements."))
                .build();

        // The static theme and the liveTheme builder use the same panel, text and outline colors.
        // Only backgroundTop, backgroundBottom and accent differ, taken from the three color
        // entries through state.get, so only those follow edits. Each preview lambda gets the
        // entry's current boolean: single_preview ignores it and always names single1.png, while
        // double_preview picks double1.png for true and double2.png for false. In the folder,
        // test_a_1 and test_a_2 bind to the spec's advanced enable_particles and enable_shaders
        // values with matching defaults, true and false. test_b_1 has no forge binding.
        return VinConfigDefinition.builder("vinconfig", Component.m_237113_("VinConfig"))
                .subtitle(Component.m_237113_("Demo only: in-memory preview, does not affect other mods"))
                .theme(VinConfigTheme.builder()
                        .backgroundTop(0xFF0F172A)
                        .backgroundBottom(0xFF1E293B)
                        .panel(0xD9172434)
                        .panelSoft(0xC9111825)
                        .panelStrong(0xEE0B1120)
                        .accent(0xFFFFB454)
                        .textPrimary(0xFFF8FAFC)
                        .textSecondary(0xFFCBD5E1)
                        .outline(0x66FFFFFF)
                        .build())
                .liveTheme(state -> VinConfigTheme.builder()
                        .backgroundTop(state.get(backgroundTop))
                        .backgroundBottom(state.get(backgroundBottom))
                        .panel(0xD9172434)
                        .panelSoft(0xC9111825)
                        .panelStrong(0xEE0B1120)
                        .accent(state.get(accentColor))
                        .textPrimary(0xFFF8FAFC)
                        .textSecondary(0xFFCBD5E1)
                        .outline(0x66FFFFFF)
                        .build())
                .category(VinConfigCategory.builder("look", Component.m_237113_("Look"))
                        .description(Component.m_237113_("Theme colors and preview area."))
                        .entry(backgroundTop)
                        .entry(backgroundBottom)
                        .entry(accentColor)
                        .build())
                .category(VinConfigCategory.builder("content", Component.m_237113_("Content"))
                        .description(Component.m_237113_("Demo preview controls: single/double tile modes (no effect on other mods)."))
                        .entry(VinConfigBooleanEntry.builder("single_preview", Component.m_237113_("Single preview on/off"), true)
                                .forge(VinConfigDemoConfig.SINGLE_PREVIEW)
                                .description(Component.m_237113_("If enabled, preview always shows single1.png."))
                                .preview((state, value) -> VinConfigPreview.configPic(
                                        "vinconfig",
                                        "single1.png",
                                        Component.m_237113_("Single preview"),
                                        Component.m_237113_("Single mode always uses single1.png, regardless of OFF/ON state")))
                                .build())
                        .entry(VinConfigBooleanEntry.builder("double_preview", Component.m_237113_("Double preview on/off"), true)
                                .forge(VinConfigDemoConfig.DOUBLE_PREVIEW)
                                .description(Component.m_237113_("If enabled, preview uses double1.png; when off uses double2.png."))
                                .preview((state, value) -> VinConfigPreview.configPic(
                                        "vinconfig",
                                        value ? "double1.png" : "double2.png",
                                        Component.m_237113_("Double preview"),
                                        Component.m_237113_("Double mode: ON\u2192double1.png, OFF\u2192double2.png")))
                                .build())
                        .build())
                .folder(VinConfigFolder.builder("test_folder", Component.m_237113_("Test Folder"))
                        .description(Component.m_237113_("Demonstration folder with nested categories."))
                        .category(VinConfigCategory.builder("test_a", Component.m_237113_("Test A"))
                                .description(Component.m_237113_("First test category inside a folder."))
                                .entry(VinConfigBooleanEntry.builder("test_a_1", Component.m_237113_("Test option A1"), true)
                                        .forge(VinConfigDemoConfig.ENABLE_PARTICLES)
                                        .description(Component.m_237113_("Test toggle entry inside Test A."))
                                        .build())
                                .entry(VinConfigBooleanEntry.builder("test_a_2", Component.m_237113_("Test option A2"), false)
                                        .forge(VinConfigDemoConfig.ENABLE_SHADERS)
                                        .description(Component.m_237113_("Another test toggle inside Test A."))
                                        .build())
                                .build())
                        .category(VinConfigCategory.builder("test_b", Component.m_237113_("Test B"))
                                .description(Component.m_237113_("Second test category inside a folder."))
                                .entry(VinConfigBooleanEntry.builder("test_b_1", Component.m_237113_("Test option B1"), true)
                                        .description(Component.m_237113_("Test toggle entry inside Test B."))
                                        .build())
                                .build())
                        .build())
                .build();
    }
}
