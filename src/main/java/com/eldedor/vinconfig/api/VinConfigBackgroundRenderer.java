/*
 * Callback that paints a screen background from the size, theme, mouse position and partial tick.
 */
package com.eldedor.vinconfig.api;

import net.minecraft.client.gui.GuiGraphics;

@FunctionalInterface
public interface VinConfigBackgroundRenderer {
    void render(GuiGraphics graphics, int width, int height, VinConfigTheme theme, int mouseX, int mouseY, float partialTick);
}
