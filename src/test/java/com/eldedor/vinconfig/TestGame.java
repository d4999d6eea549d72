package com.eldedor.vinconfig;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.eldedor.vinconfig.api.VinConfigDefinition;
import com.eldedor.vinconfig.api.VinConfigEntry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.gui.ModListScreen;

/**
 * The game as the launcher starts it, without a window: the mods loaded from a temporary game
 * folder and the mods list open. Loaded once per test JVM, as the game loads once per start.
 */
final class TestGame {
    static final String SHOWCASE = "com.eldedor.vinconfig.VinConfigMod";
    static final String EXAMPLE = "com.eldedor.vinconfig.example.VinConfigExampleMod";
    private static Path gameDir;
    final Minecraft minecraft;
    final ModListScreen modList = new ModListScreen();

    TestGame(int guiHeight) throws Exception {
        if (gameDir == null) {
            gameDir = Files.createTempDirectory("vinconfig");
            Main.loadMods(gameDir, List.of(SHOWCASE, EXAMPLE));
        }
        minecraft = new Minecraft(960, guiHeight);
        minecraft.m_91152_(modList);
    }

    static Path configFile(String modId) {
        return gameDir.resolve("config").resolve(modId + "-client.toml");
    }

    static String config(String modId) throws IOException {
        return Files.readString(configFile(modId));
    }

    static VinConfigEntry<?> entry(VinConfigDefinition definition, String key) {
        return definition.allEntries().stream().filter(e -> e.key().equals(key)).findFirst().orElseThrow();
    }

    Screen screen() {
        return minecraft.screen();
    }

    /** Clicks the mod's button on the mods list and returns the screen it opened. */
    Screen open(String modId) {
        click(widget(modId));
        return screen();
    }

    List<AbstractWidget> widgets(String simpleName) {
        return screen().children().stream().filter(w -> w.getClass().getSimpleName().equals(simpleName)).toList();
    }

    List<AbstractWidget> sliders() {
        return screen().children().stream().filter(w -> w instanceof AbstractSliderButton).toList();
    }

    AbstractWidget widget(String message) {
        return screen().children().stream().filter(w -> w.m_6035_().getString().equals(message)).findFirst().orElseThrow();
    }

    void click(AbstractWidget widget) {
        clickAt(widget.m_252754_() + widget.m_5711_() / 2, widget.m_252907_() + widget.m_93694_() / 2);
    }

    void clickAt(int x, int y) {
        screen().m_6375_(x, y, 0);
    }

    /** Presses a slider at a fraction of its track. */
    void press(AbstractWidget slider, double fraction) {
        screen().m_6375_(slider.m_252754_() + 4 + fraction * (slider.m_5711_() - 8), slider.m_252907_() + 2, 0);
    }

    void ctrlS() {
        minecraft.keyPressed(83, 2);
    }

    /** Renders frames a little apart, so that animations advance. */
    BufferedImage frames(int count, int mouseX, int mouseY) throws InterruptedException {
        BufferedImage frame = minecraft.render(mouseX, mouseY);
        for (int i = 1; i < count; i++) {
            Thread.sleep(60);
            frame = minecraft.render(mouseX, mouseY);
        }
        return frame;
    }
}
