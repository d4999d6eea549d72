/*
 * Drives the built-in showcase screen through the headless test game: page switching, row
 * animations, value edits, previews, resets, save and close paths, and scrolling. The constructor
 * opens the screen fresh for each test in a 540-high window. The game and its config folder load
 * once per JVM, so saved values carry over between tests unless a test resets them.
 */
package com.eldedor.vinconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.eldedor.vinconfig.client.VinConfigDemoConfig;
import com.eldedor.vinconfig.client.VinConfigScreen;

import net.minecraft.client.gui.components.AbstractWidget;

class ShowcaseScreenTest {
    private final TestGame game;

    ShowcaseScreenTest() throws Exception {
        game = new TestGame(540);
        game.open("vinconfig");
    }

    private List<AbstractWidget> toggles() {
        return game.widgets("ThemedToggle");
    }

    private void openContent() {
        // Content is the page with the two toggles, single_preview first and double_preview
        // second.
        game.click(game.widget("Content"));
    }

    @Test
    void tabsFoldersAndLinksChangeThePage() {
        openContent();
        assertEquals(2, toggles().size());

        // widget throws when the text is missing, so these calls check that the folder lists both
        // pages.
        game.click(game.widget("Test Folder"));
        game.widget("Test A");
        game.widget("Test B");
        List<AbstractWidget> links = game.screen().children().stream().filter(w -> w.m_6035_().getString().equals("Open")).toList();
        assertEquals(2, links.size());
        // The folder page shows links in place of toggles.
        assertEquals(0, toggles().size());

        // The first link opens a page that has two toggles again.
        game.click(links.get(0));
        assertEquals(2, toggles().size());
    }

    @Test
    void afterATabSwitchTheRowsEnterOneAfterAnother() throws Exception {
        // Rows start 0.07 of the page animation apart, about 8 ms at speed 1, so the first frame
        // must come within that; a fresh screen and a short wait give it a few tries.
        boolean staggered = false;
        for (int i = 0; i < 20 && !staggered; i++) {
            // Returns to the mods list the same way the TestGame constructor does, so each try
            // starts with a new screen.
            game.minecraft.m_91152_(game.modList);
            game.open("vinconfig");
            openContent();
            Thread.sleep(2);
            game.frames(1, 0, 0);
            // Different x positions for the two rows in the same frame, with the first row ahead,
            // show that the rows are not moving in step.
            staggered = toggles().get(0).m_252754_() < toggles().get(1).m_252754_();
        }
        assertTrue(staggered);
    }

    @Test
    void toggleClickFlipsTheValue() {
        openContent();
        boolean before = VinConfigDemoConfig.DOUBLE_PREVIEW.get();
        // The second toggle is double_preview, and Ctrl+S writes it so the Forge value can be
        // compared.
        game.click(toggles().get(1));
        game.ctrlS();
        assertEquals(!before, VinConfigDemoConfig.DOUBLE_PREVIEW.get());
    }

    @Test
    void greenSliderChangesOnlyGreenAndTheBackdropFollows() throws Exception {
        int before = game.frames(1, 0, 0).getRGB(0, 0);
        // The green slider's label shows bits 8 to 15 of the backdrop's top-left pixel.
        assertEquals("G:" + ((before >> 8) & 0xFF), game.sliders().get(1).m_6035_().getString());
        game.press(game.sliders().get(1), 0.5);
        int after = game.frames(1, 0, 0).getRGB(0, 0);

        // The mask 0xFFFF00FF keeps alpha, red and blue, so only green may change, and a half
        // press sets green to 128.
        assertEquals(before & 0xFFFF00FF, after & 0xFFFF00FF);
        assertEquals(128, (after >> 8) & 0xFF);
    }

    @Test
    void hoveringDoublePreviewShowsTheImageOfItsValue() throws Exception {
        openContent();
        AbstractWidget doubleToggle = toggles().get(1);
        // Four pixels into the second row keeps the pointer on that row while the six frames let
        // the preview appear.
        int rowY = doubleToggle.m_252907_() + 4;
        boolean on = VinConfigDemoConfig.DOUBLE_PREVIEW.get();
        // The pixel sampled inside the preview differs between the two images, so it shows which
        // one is drawn.
        int image = game.frames(6, 200, rowY).getRGB(850, 130) & 0xFFFFFF;
        assertEquals(on ? 0x3CC83C : 0x3C3CC8, image);

        game.click(doubleToggle);
        image = game.frames(6, 200, rowY).getRGB(850, 130) & 0xFFFFFF;
        assertEquals(on ? 0x3C3CC8 : 0x3CC83C, image);
    }

    @Test
    void labelClickOpensTheDescriptionAndTheRowGrows() throws Exception {
        openContent();
        int secondRowY = toggles().get(1).m_252907_();
        // A click at x = 200 on the first row hits its label, which opens the description.
        game.clickAt(200, toggles().get(0).m_252907_() + 4);
        game.frames(6, 0, 0);
        // The opened description pushes the next row down by 21 px.
        assertEquals(secondRowY + 21, toggles().get(1).m_252907_());

        game.clickAt(200, toggles().get(0).m_252907_() + 4);
        game.frames(6, 0, 0);
        assertEquals(secondRowY, toggles().get(1).m_252907_());
    }

    @Test
    void resetPageAndResetAllPutDefaultsBack() {
        // Starts from defaults, because earlier tests may have saved other values in the shared
        // config.
        game.click(game.widget("Reset all"));
        openContent();
        // Flips single_preview from its default true to false before moving to the Look page.
        game.click(toggles().get(0));
        game.click(game.widget("Look"));
        game.press(game.sliders().get(0), 1.0);
        game.ctrlS();
        assertNotEquals(0x0F172A, VinConfigDemoConfig.BACKGROUND_TOP.get());

        // Resets only the Look page, so the colour returns to its default while single_preview
        // stays false.
        game.click(game.widget("Reset page"));
        game.ctrlS();
        assertEquals(0x0F172A, VinConfigDemoConfig.BACKGROUND_TOP.get());
        assertEquals(false, VinConfigDemoConfig.SINGLE_PREVIEW.get());

        // Reset all also covers the Content page, which brings single_preview back to true.
        game.click(game.widget("Reset all"));
        game.ctrlS();
        assertEquals(true, VinConfigDemoConfig.SINGLE_PREVIEW.get());
    }

    @Test
    void saveAndCtrlSWriteWhileCloseAndEscapeDoNot() throws Exception {
        openContent();
        game.click(toggles().get(0));
        String file = TestGame.config("vinconfig");
        game.ctrlS();
        assertInstanceOf(VinConfigScreen.class, game.screen());
        // Ctrl+S wrote the file without closing the screen, and the assignment keeps the new text
        // for the comparisons below.
        assertNotEquals(file, file = TestGame.config("vinconfig"));

        game.click(toggles().get(0));
        game.click(game.widget("Close"));
        assertSame(game.modList, game.screen());
        game.open("vinconfig");
        openContent();
        game.click(toggles().get(0));
        // This key press leaves the screen without writing, just as Close did.
        game.minecraft.keyPressed(256, 0);
        assertSame(game.modList, game.screen());
        assertEquals(file, TestGame.config("vinconfig"));

        game.open("vinconfig");
        openContent();
        game.click(toggles().get(0));
        // Save writes the pending flip and then returns to the mods list.
        game.click(game.widget("Save"));
        assertSame(game.modList, game.screen());
        assertNotEquals(file, TestGame.config("vinconfig"));
    }

    @Test
    void wheelScrollsTheContentAndTheSidebarWhenTheyOverflow() throws Exception {
        // At a height of 250 px both the content and the sidebar overflow, so both can scroll.
        TestGame small = new TestGame(250);
        small.open("vinconfig");
        AbstractWidget slider = small.sliders().get(0);
        int sliderY = slider.m_252907_();
        // One wheel notch down over the content moves its rows up by 18 px at once.
        small.screen().m_6050_(300, 120, -1);
        assertEquals(sliderY - 18, slider.m_252907_());

        small.click(small.widget("Test Folder"));
        AbstractWidget look = small.widget("Look");
        int tabY = look.m_252907_();
        small.screen().m_6050_(60, 120, -1);
        // A frame is rendered before the sidebar tab is looked up again and measured.
        small.frames(1, 0, 0);
        assertEquals(tabY - 18, small.widget("Look").m_252907_());
    }
}
