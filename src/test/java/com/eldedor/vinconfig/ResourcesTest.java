/*
 * Checks that the showcase screen's texts read in English and that each preview image named by an
 * entry exists under the classpath assets.
 */
package com.eldedor.vinconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.eldedor.vinconfig.api.VinConfigApi;
import com.eldedor.vinconfig.api.VinConfigBooleanEntry;
import com.eldedor.vinconfig.api.VinConfigDefinition;
import com.eldedor.vinconfig.api.VinConfigEntry;
import com.eldedor.vinconfig.api.VinConfigPreview;
import com.eldedor.vinconfig.api.VinConfigState;

import net.minecraft.network.chat.Component;

class ResourcesTest {
    @Test
    void buttonsAndLabelsReadInEnglish() throws Exception {
        TestGame game = new TestGame(540);
        game.open("vinconfig");
        for (String text : List.of("Save", "Close", "Reset all", "Reset page")) {
            // widget throws when no widget shows this text, so the loop fails on any missing
            // label.
            game.widget(text);
        }
        assertEquals("Saved", Component.m_237115_("vinconfig.label.saved").getString());
        assertEquals("Preview", Component.m_237115_("vinconfig.label.preview").getString());
    }

    @Test
    void everyShowcasePreviewNamesAnImageOnTheClasspath() throws Exception {
        new TestGame(540);
        VinConfigDefinition definition = VinConfigApi.get("vinconfig").orElseThrow();
        VinConfigState state = VinConfigState.load(definition);
        int images = 0;
        for (VinConfigEntry<?> entry : definition.allEntries()) {
            // Each entry is asked twice: boolean entries with true and then false, and all other
            // entries twice in the same state.
            for (boolean value : new boolean[] { true, false }) {
                if (entry instanceof VinConfigBooleanEntry toggle) {
                    state.set(toggle, value);
                }
                VinConfigPreview preview = entry.preview(state);
                if (preview.image() != null) {
                    images++;
                    // The lookup follows the assets/<namespace>/<path> layout, and the image's
                    // text serves as the failure message.
                    assertNotNull(getClass().getResource("/assets/" + preview.image().namespace() + "/" + preview.image().path()), preview.image().toString());
                }
            }
        }
        // The count spans both passes, so an entry with an image in both of them adds two.
        assertEquals(4, images);
    }
}
