/*
 * Drives the example mod's screen through the headless test game and checks what each entry kind
 * stores. JUnit makes a new instance for each test, so each test gets a freshly opened example
 * screen. Most checks save with Ctrl+S and then read the value back through the entry's binding.
 */
package com.eldedor.vinconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import com.eldedor.vinconfig.api.VinConfigApi;
import com.eldedor.vinconfig.api.VinConfigTheme;
import com.eldedor.vinconfig.example.VinConfigExampleMod;
import com.eldedor.vinconfig.example.VinConfigExampleMod.Style;

import net.minecraft.client.gui.components.AbstractWidget;

class ExampleModTest {
    private final TestGame game;

    ExampleModTest() throws Exception {
        game = new TestGame(540);
        game.open(VinConfigExampleMod.MOD_ID);
    }

    /** Saves with Ctrl+S and reads back what the entry's binding holds. */
    private Object saved(String key) {
        // The value is read from the binding, so screen edits only show up after this save.
        game.ctrlS();
        return TestGame.entry(VinConfigApi.get(VinConfigExampleMod.MOD_ID).orElseThrow(), key).readBoundValue();
    }

    @Test
    void intSliderStoresASnappedValueAndShowsItsSuffix() {
        AbstractWidget tileSize = game.sliders().get(0);
        // A press at 0.3 of the 8..64 track lands near 8 + 0.3 * 56 = 24.8, which snaps to 24 on
        // the step-8 grid.
        game.press(tileSize, 0.3);
        int value = (Integer) saved("tile_size");
        assertEquals(24, value);
        assertEquals(value + " px", tileSize.m_6035_().getString());
    }

    @Test
    void typingPastTheMaxLengthIsCut() {
        game.click(game.widgets("ThemedEditBox").get(0));
        for (char c : "abcdefghij".toCharArray()) {
            game.screen().charTyped(c);
        }
        // The five default letters plus the first seven typed fill the 12-character limit, and the
        // last three are dropped.
        assertEquals("Helloabcdefg", saved("greeting"));
    }

    @Test
    void enumCyclesInOrderAndTheActionRunsItsOnPress() {
        AbstractWidget cycle = game.widgets("ThemedCycle").get(0);
        game.click(cycle);
        // Starting from CLASSIC, each click moves one step, and the third click wraps back to the
        // first constant.
        assertEquals(Style.COMPACT, saved("style"));
        game.click(cycle);
        assertEquals(Style.WIDE, saved("style"));
        game.click(cycle);
        assertEquals(Style.CLASSIC, saved("style"));

        game.click(cycle);
        // Moves to COMPACT first, so the CLASSIC read afterwards comes from the action and not
        // from the starting value.
        game.click(game.widget("Reset"));
        assertEquals(Style.CLASSIC, saved("style"));
    }

    @Test
    void withAnimationsOffEveryAnimationEndsInTheNextFrame() throws Exception {
        AbstractWidget animations = game.widgets("ThemedToggle").get(0);
        game.click(animations);
        // With animations off, two frames are enough for the knob to show its final off colour.
        int knobAtOff = game.frames(2, 0, 0).getRGB(animations.m_252754_() + 9, animations.m_252907_() + 10);
        assertEquals(0xFFB0BEC5, knobAtOff);
        AbstractWidget tileSize = game.sliders().get(0);
        int closedY = tileSize.m_252907_();
        game.clickAt(200, 76);
        game.frames(1, 0, 0);
        int nextFrameY = tileSize.m_252907_();
        game.frames(6, 0, 0);
        // The slider had moved after one frame and stayed put through six more, so the move
        // finished in that first frame.
        assertNotEquals(closedY, nextFrameY);
        assertEquals(tileSize.m_252907_(), nextFrameY);
    }

    @Test
    void customBackgroundDrawsOverTheDefaultThemeBackdrop() throws Exception {
        BufferedImage frame = game.frames(1, 0, 0);
        // Row 1 lies between the stripes at y = 0 and y = 24, so it shows the theme's plain
        // backdrop; row 0 is covered by the first stripe.
        assertEquals(VinConfigTheme.darkCinema().backgroundTop(), frame.getRGB(0, 1));
        assertNotEquals(frame.getRGB(0, 1), frame.getRGB(0, 0));
    }

    @Test
    void saveWritesTheMappedValueAsAPercent() throws Exception {
        // The third slider is opacity; half its track gives 0.5, which the binding writes as
        // round(50.0) = 50.
        game.press(game.sliders().get(2), 0.5);
        game.click(game.widget("Save"));
        assertTrue(TestGame.config(VinConfigExampleMod.MOD_ID).contains("opacity_percent = 50"));
        assertEquals(50, VinConfigExampleMod.OPACITY_PERCENT.get());
    }
}
