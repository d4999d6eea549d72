/*
 * Checks that values saved through a VinConfig state or through the screen survive a reload of the
 * client config files, as the next game start would load them. startAgain rereads every client
 * config from the folder that holds the vinconfig file.
 */
package com.eldedor.vinconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.eldedor.vinconfig.api.VinConfigApi;
import com.eldedor.vinconfig.api.VinConfigBooleanEntry;
import com.eldedor.vinconfig.api.VinConfigColorEntry;
import com.eldedor.vinconfig.api.VinConfigDefinition;
import com.eldedor.vinconfig.api.VinConfigState;
import com.eldedor.vinconfig.client.VinConfigDemoConfig;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

class PersistenceTest {
    private static void startAgain() throws Exception {
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.CLIENT, TestGame.configFile("vinconfig").getParent());
    }

    @Test
    void savedToggleIsReadBackAtTheNextStart() throws Exception {
        new TestGame(540);
        VinConfigDefinition definition = VinConfigApi.get("vinconfig").orElseThrow();
        VinConfigBooleanEntry single = (VinConfigBooleanEntry) TestGame.entry(definition, "single_preview");
        VinConfigState state = VinConfigState.load(definition);
        // The change and the save go through this state, while the read after the reload goes
        // through a newly loaded one.
        state.set(single, false);
        state.save();

        assertTrue(TestGame.config("vinconfig").contains("single_preview = false"));
        startAgain();
        // A state loaded after the reload gets the stored false, not the default true.
        assertFalse(VinConfigState.load(definition).get(single));
    }

    @Test
    void savedColourIsKeptAsRgbAtTheNextStart() throws Exception {
        TestGame game = new TestGame(540);
        game.open("vinconfig");
        // The second slider on the opening page is green; a full press turns the default 0x0F172A
        // into 0x0FFF2A.
        game.press(game.sliders().get(1), 1.0);
        game.click(game.widget("Save"));

        // The optional minus also matches negative ints, so a value written with its top byte set
        // would still be found and would then fail the equality below.
        Matcher stored = Pattern.compile("background_top = (-?\\d+)").matcher(TestGame.config("vinconfig"));
        assertTrue(stored.find());
        assertEquals(0x0FFF2A, Integer.parseInt(stored.group(1)));
        startAgain();
        assertEquals(0x0FFF2A, VinConfigDemoConfig.BACKGROUND_TOP.get());
        VinConfigDefinition definition = VinConfigApi.get("vinconfig").orElseThrow();
        // The entry holds the colour with alpha 0xFF added, while the file and the Forge value
        // keep plain RGB.
        assertEquals(0xFF0FFF2A, VinConfigState.load(definition).get((VinConfigColorEntry) TestGame.entry(definition, "background_top")));
    }
}
