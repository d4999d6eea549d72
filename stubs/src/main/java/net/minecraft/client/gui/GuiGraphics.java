// Stand-in for Minecraft 1.20.1's GuiGraphics: draws onto one frame image with java.awt.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private static GuiGraphics current;
    private final Graphics2D graphics;
    private final Deque<Rectangle> clips = new ArrayDeque<>();

    public GuiGraphics(BufferedImage frame) {
        graphics = frame.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
        current = this;
    }

    /** The frame being rendered. */
    public static GuiGraphics current() {
        return current;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int top, int bottom) {
        if (y2 - y1 < 2) {
            m_280509_(x1, y1, x2, y2, top);
            return;
        }
        graphics.setPaint(new GradientPaint(0, y1, new Color(top, true), 0, y2 - 1, new Color(bottom, true)));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void m_280637_(int x, int y, int width, int height, int argb) {
        m_280509_(x, y, x + width, y + 1, argb);
        m_280509_(x, y + height - 1, x + width, y + height, argb);
        m_280509_(x, y + 1, x + 1, y + height - 1, argb);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    public void m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
        // A colour whose alpha is below 4 draws near-transparent here, while Minecraft's font
        // makes it opaque, so 0xFFFFFF shows there but not here.
        graphics.setColor(new Color(argb, true));
        // The shadow flag and the passed Font are ignored, unlike Minecraft, which draws an offset
        // dark copy when shadow is true.
        graphics.drawString(text, x, y + 8);
    }

    public void m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        m_280056_(font, text.getString(), x, y, argb, shadow);
    }

    public void m_280649_(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        m_280056_(font, text.text(), x, y, argb, shadow);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int argb) {
        m_280614_(font, text, centreX - font.m_92852_(text) / 2, y, argb, true);
    }

    public void m_280554_(Font font, Component text, int x, int y, int width, int argb) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, argb, false);
            y += font.f_92710_;
        }
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle clip = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        if (!clips.isEmpty()) {
            clip = clip.intersection(clips.peek());
        }
        clips.push(clip.isEmpty() ? new Rectangle(x1, y1, 0, 0) : clip);
        graphics.setClip(clips.peek());
    }

    public void m_280618_() {
        clips.pop();
        graphics.setClip(clips.peek());
    }

    /**
     * Empty because every call here draws at once, unlike Minecraft, which batches drawing until
     * this flush.
     */
    public void m_280262_() {
    }

    public void drawImage(BufferedImage image, int x, int y, int width, int height, float alpha) {
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, alpha))));
        graphics.drawImage(image, x, y, width, height, null);
        graphics.setComposite(AlphaComposite.SrcOver);
    }
}
