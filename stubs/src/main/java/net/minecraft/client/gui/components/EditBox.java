// Stand-in for Minecraft 1.20.1's EditBox: one line of text typed while focused.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private int frame;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private int uneditableTextColor = 0xFF707070;
    private Consumer<String> responder = value -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94199_(int value) {
        maxLength = value;
        m_94144_(this.value);
    }

    public void m_94144_(String text) {
        // The responder is not called here, unlike Minecraft, whose setValue reports the new text
        // to it.
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
    }

    public void m_94151_(Consumer<String> value) {
        responder = value;
    }

    public void m_94120_() {
        frame++;
    }

    public void m_94182_(boolean value) {
        bordered = value;
    }

    public void m_94202_(int value) {
        textColor = value;
    }

    public void m_94205_(int value) {
        uneditableTextColor = value;
    }

    @Override
    public boolean charTyped(char character) {
        if (!m_93696_() || value.length() >= maxLength) {
            return false;
        }
        value = value.substring(0, cursor) + character + value.substring(cursor);
        cursor++;
        responder.accept(value);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int modifiers) {
        if (!m_93696_()) {
            return false;
        }
        if (keyCode == 259 && cursor > 0) {
            value = value.substring(0, cursor - 1) + value.substring(cursor);
            cursor--;
            responder.accept(value);
        } else if (keyCode == 263) {
            cursor = Math.max(0, cursor - 1);
        } else if (keyCode == 262) {
            cursor = Math.min(value.length(), cursor + 1);
        }
        // Returns true for any key while focused, unlike Minecraft, which returns false for keys
        // it does not handle; delete, home, end and the ctrl shortcuts also do nothing here.
        return true;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        if (bordered) {
            graphics.m_280509_(x, y, x + m_5711_(), y + m_93694_(), 0xFF000000);
            graphics.m_280637_(x, y, m_5711_(), m_93694_(), 0xFFA0A0A0);
        }
        int textY = y + (m_93694_() - 8) / 2;
        graphics.m_280056_(font, value, x + 4, textY, f_93623_ ? textColor : uneditableTextColor, true);
        if (m_93696_() && frame / 6 % 2 == 0) {
            int cursorX = x + 4 + font.width(value.substring(0, cursor));
            graphics.m_280509_(cursorX, textY - 1, cursorX + 1, textY + font.f_92710_, textColor);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }
}
