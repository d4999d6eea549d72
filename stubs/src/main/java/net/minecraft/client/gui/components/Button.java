// Stand-in for Minecraft 1.20.1's Button: runs its OnPress when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * Enter and space do not press a focused button here, unlike Minecraft, where they run onPress.
 */
public class Button extends AbstractWidget {
    protected static final CreateNarration f_252438_ = message -> message;
    private static final Font FONT = new Font();
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public void m_5691_() {
        onPress.onPress(this);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        // Draws flat grey boxes, unlike Minecraft, which draws the button texture.
        graphics.m_280509_(x, y, x + m_5711_(), y + m_93694_(), m_198029_() ? 0xFF5A5A5A : 0xFF3A3A3A);
        graphics.m_280637_(x, y, m_5711_(), m_93694_(), 0xFF000000);
        graphics.m_280653_(FONT, m_6035_(), x + m_5711_() / 2, y + (m_93694_() - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        Component createNarrationMessage(Component message);
    }
}
