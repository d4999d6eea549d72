/*
 * Unit checks of VinConfig's rules that need no screen: slider snapping and clamping, sanitizing
 * of colour, text and boolean values, change notifications and state copies, entry order through
 * folders, theme precedence, mapped bindings, preview image paths, per-mod flushing and
 * dedicated-server loading. The flush and dedicated-server tests work on Forge's shared
 * ModLoadingContext and ConfigTracker, while the binding test loads its ModConfig into a temporary
 * folder.
 */
package com.eldedor.vinconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.eldedor.vinconfig.api.VinConfigApi;
import com.eldedor.vinconfig.api.VinConfigBindings;
import com.eldedor.vinconfig.api.VinConfigBooleanEntry;
import com.eldedor.vinconfig.api.VinConfigCategory;
import com.eldedor.vinconfig.api.VinConfigColorEntry;
import com.eldedor.vinconfig.api.VinConfigDefinition;
import com.eldedor.vinconfig.api.VinConfigDoubleSliderEntry;
import com.eldedor.vinconfig.api.VinConfigFolder;
import com.eldedor.vinconfig.api.VinConfigIntSliderEntry;
import com.eldedor.vinconfig.api.VinConfigPreview;
import com.eldedor.vinconfig.api.VinConfigState;
import com.eldedor.vinconfig.api.VinConfigTextEntry;
import com.eldedor.vinconfig.api.VinConfigTheme;
import com.eldedor.vinconfig.api.VinConfigTomlPersistence;
import com.eldedor.vinconfig.api.VinConfigValueBinding;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

class VinConfigRulesTest {
    private static final Component TITLE = Component.m_237113_("t");

    private static VinConfigBooleanEntry toggle(String key, List<Boolean> changes) {
        // The default is true, and each value the state passes to onChanged is appended to
        // changes, so tests can count notifications.
        return VinConfigBooleanEntry.builder(key, TITLE, true).onChanged((state, value) -> changes.add(value)).build();
    }

    /** Registers a spec with one boolean "flag" for the mod, as the mod's constructor would. */
    private static ForgeConfigSpec.BooleanValue register(String modId, ModConfig.Type type) {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        ForgeConfigSpec.BooleanValue flag = builder.define("flag", false);
        // Setting the active mod makes registerConfig file the spec under modId.
        ModLoadingContext.get().setActiveModId(modId);
        ModLoadingContext.get().registerConfig(type, builder.build());
        return flag;
    }

    @Test
    void slidersClampAndSnapOnTheGridFromMin() {
        VinConfigIntSliderEntry ints = VinConfigIntSliderEntry.builder("i", TITLE, 3, 3, 40).step(5).build();
        // The grid starts at min (3, 8, 13, ...); 12 is 1.8 steps past 3, which rounds to 2 steps
        // and gives 13.
        assertEquals(13, ints.sanitize(12));
        // Values below min clamp to min.
        assertEquals(3, ints.sanitize(-7));
        VinConfigIntSliderEntry overshooting = VinConfigIntSliderEntry.builder("o", TITLE, 0, 0, 13).step(5).build();
        // The grid from 0 holds 10 and 15; 13 is nearer to 15, which lies past max, so max itself
        // is returned.
        assertEquals(13, overshooting.sanitize(13));

        VinConfigDoubleSliderEntry doubles = VinConfigDoubleSliderEntry.builder("d", TITLE, 0.1, 0.1, 1.0).step(0.25).suffix("x").build();
        // The grid is 0.1, 0.35, 0.6, ...; 0.5 is 1.6 steps from 0.1, which rounds to 2 steps and
        // gives 0.6.
        assertEquals(0.6, doubles.sanitize(0.5), 1e-9);
        assertEquals(1.0, doubles.sanitize(7.0), 1e-9);
        // Formats with two decimals and then the suffix.
        assertEquals("0.50x", doubles.format(0.5));
        VinConfigDoubleSliderEntry free = VinConfigDoubleSliderEntry.builder("f", TITLE, 0.0, 0.0, 1.0).step(0).build();
        // Step 0 turns snapping off, so a value inside the range passes through unchanged.
        assertEquals(0.537, free.sanitize(0.537), 1e-9);
    }

    @Test
    void colourTextAndBaseSanitize() {
        // The top byte is forced to 0xFF whatever alpha was passed in.
        assertEquals(0xFF123456, VinConfigColorEntry.builder("c", TITLE, 0).build().sanitize(0x80123456));
        assertEquals("abc", VinConfigTextEntry.builder("s", TITLE, "").maxLength(3).build().sanitize("abcdef"));
        // Boolean sanitize refuses null.
        assertThrows(NullPointerException.class, () -> toggle("b", new ArrayList<>()).sanitize(null));
    }

    @Test
    void stateNotifiesOnSetButNotOnResetAndCopiesAreIndependent() {
        List<Boolean> changes = new ArrayList<>();
        VinConfigBooleanEntry a = toggle("a", changes);
        VinConfigBooleanEntry b = toggle("b", changes);
        VinConfigCategory category = VinConfigCategory.builder("c", TITLE).entry(a).entry(b).build();
        VinConfigState state = VinConfigState.load(VinConfigApi.definition("m", TITLE).category(category).build());

        state.set(a, false);
        // One set gives one notification.
        assertEquals(List.of(false), changes);
        VinConfigState copy = state.copy();
        // The copy shares the entries, so its set also adds to the same list, but the original
        // state keeps its own value.
        copy.set(b, false);
        assertTrue(state.get(b));

        // Neither reset notifies, so the list only grows from the two set calls.
        copy.reset(category);
        state.resetAll();
        assertTrue(copy.get(a) && copy.get(b) && state.get(a));
        assertEquals(List.of(false, false), changes);
    }

    @Test
    void definitionOrdersEntriesThroughFoldersAndThemeDropsTheLiveFactory() {
        VinConfigBooleanEntry first = toggle("1", new ArrayList<>());
        VinConfigBooleanEntry second = toggle("2", new ArrayList<>());
        VinConfigBooleanEntry third = toggle("3", new ArrayList<>());
        VinConfigTheme fixed = VinConfigTheme.builder().accent(0xFF00FF00).build();
        VinConfigDefinition definition = VinConfigApi.definition("m", TITLE)
                .folder(VinConfigFolder.builder("f", TITLE)
                        .category(VinConfigCategory.builder("a", TITLE).entry(first).build())
                        .category(VinConfigCategory.builder("b", TITLE).entry(second).build())
                        .build())
                .category(VinConfigCategory.builder("c", TITLE).entry(third).build())
                .liveTheme(state -> VinConfigTheme.darkCinema())
                .theme(fixed)
                .build();

        // The folder's categories come first in folder order, followed by the categories added
        // after the folder.
        assertEquals(List.of(first, second, third), definition.allEntries());
        // With theme called after liveTheme, the factory returns the fixed theme for any state.
        assertSame(fixed, definition.themeFactory().apply(VinConfigState.load(definition)));
    }

    @Test
    void bindingsMapBothWaysAndRefuseNulls(@TempDir Path dir) throws Exception {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        ForgeConfigSpec.IntValue percent = builder.defineInRange("percent", 50, 0, 100);
        ModConfig config = new ModConfig(ModConfig.Type.CLIENT, builder.build(), "mapped");
        // Loading from the temporary folder gives the spec values that the binding can read and
        // set.
        config.load(dir);

        VinConfigValueBinding<Double> binding = VinConfigBindings.mapped(percent, p -> p / 100.0, v -> (int) Math.round(v * 100));
        // 50 / 100 = 0.5 is read through the mapping.
        assertEquals(0.5, binding.get());
        binding.set(0.25);
        // 0.25 * 100 rounds to 25 on the Forge side.
        assertEquals(25, percent.get());
        // The default is the spec default of 50 mapped to 0.5, not the last value set.
        assertEquals(0.5, binding.defaultValue());
        // A null third argument is rejected when the binding is created.
        assertThrows(NullPointerException.class, () -> VinConfigBindings.of(() -> 1, v -> { }, null, () -> { }));
    }

    @Test
    void configPicAddsItsFolderOnce() {
        VinConfigPreview plain = VinConfigPreview.configPic("m", "a.png", TITLE, TITLE);
        VinConfigPreview prefixed = VinConfigPreview.configPic("m", "configpic/a.png", TITLE, TITLE);
        // A bare file name gets the configpic/ prefix.
        assertEquals("configpic/a.png", plain.image().path());
        // A path that already starts with configpic/ is not prefixed a second time.
        assertEquals(plain.image(), prefixed.image());
    }

    @Test
    void flushSavesOnlyTheLoadedConfigsOfThatMod(@TempDir Path dir) throws Exception {
        ForgeConfigSpec.BooleanValue mine = register("mine", ModConfig.Type.CLIENT);
        ForgeConfigSpec.BooleanValue other = register("other", ModConfig.Type.CLIENT);
        // A COMMON spec for the same mod is not loaded by the CLIENT load below.
        register("mine", ModConfig.Type.COMMON);
        // Writes mine-client.toml and other-client.toml into dir, both with flag = false.
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, dir);
        mine.set(true);
        // These changes are in memory only, so the files keep false until a flush.
        other.set(true);

        // A mod id that matches no config writes nothing.
        VinConfigTomlPersistence.flushTrackedConfigs(" ");
        assertTrue(Files.readString(dir.resolve("mine-client.toml")).contains("flag = false"));
        // Only mine's file is written, so other keeps false on disk.
        VinConfigTomlPersistence.flushTrackedConfigs("mine");
        assertTrue(Files.readString(dir.resolve("mine-client.toml")).contains("flag = true"));
        assertTrue(Files.readString(dir.resolve("other-client.toml")).contains("flag = false"));
    }

    @Test
    void dedicatedServerRunsNoClientCode() {
        // The dist is switched before the mod is constructed, so the constructor takes the server
        // path.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        ModLoadingContext.get().setActiveModId(VinConfigMod.MOD_ID);
        new VinConfigMod();
        assertFalse(VinConfigApi.get(VinConfigMod.MOD_ID).isPresent());
        assertTrue(MinecraftForge.configScreens().isEmpty());
        // The client spec is still registered on the server, while the definition and the config
        // screen stay absent.
        assertTrue(ConfigTracker.INSTANCE.configSets().get(ModConfig.Type.CLIENT).stream().anyMatch(c -> c.getModId().equals(VinConfigMod.MOD_ID)));
    }
}
