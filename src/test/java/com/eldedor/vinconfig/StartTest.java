/*
 * Checks the showcase mod's first start: the generated client config with its defaults, opening
 * and closing the screen from the mods list, and that a second bootstrap keeps the first
 * registration.
 */
package com.eldedor.vinconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.eldedor.vinconfig.api.VinConfigApi;
import com.eldedor.vinconfig.api.VinConfigDefinition;
import com.eldedor.vinconfig.client.VinConfigClientBootstrap;
import com.eldedor.vinconfig.client.VinConfigScreen;

class StartTest {
    @Test
    void loadingCreatesTheConfigAndTheModsListOpensTheScreen() throws Exception {
        TestGame game = new TestGame(540);
        String config = TestGame.config("vinconfig");
        // 988970 is 0x0F172A, the background_top default that the reset test also expects.
        for (String line : new String[] { "[look]", "background_top = 988970", "background_bottom = 1976635",
                "accent_color = 16757844", "[content]", "single_preview = true", "double_preview = true",
                "[advanced]", "enable_particles = true", "enable_shaders = false" }) {
            assertTrue(config.contains(line), line);
        }

        assertInstanceOf(VinConfigScreen.class, game.open("vinconfig"));
        game.click(game.widget("Close"));
        assertSame(game.modList, game.screen());
    }

    @Test
    void bootstrapRegistersOnlyOnce() throws Exception {
        new TestGame(540);
        VinConfigDefinition registered = VinConfigApi.get("vinconfig").orElseThrow();
        // A repeated bootstrap leaves the very same definition instance registered.
        VinConfigClientBootstrap.bootstrap();
        assertSame(registered, VinConfigApi.get("vinconfig").orElseThrow());
        // The definition has three top-level sidebar items.
        assertEquals(3, registered.items().size());
    }
}
