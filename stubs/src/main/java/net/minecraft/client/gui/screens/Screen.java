// Stand-in for Minecraft 1.20.1's Screen: its widgets, focus and input.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    private static boolean controlDown;
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected final List<Renderable> f_169369_ = new ArrayList<>();
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;
    private AbstractWidget pressed;
    private boolean initialized;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.font;
        f_96543_ = width;
        f_96544_ = height;
        if (initialized) {
            m_267719_();
        } else {
            initialized = true;
            m_7856_();
        }
    }

    protected void m_7856_() {
    }

    protected void m_267719_() {
        m_232761_();
    }

    protected void m_232761_() {
        f_169369_.clear();
        children.clear();
        setFocused(null);
        m_7856_();
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        f_169369_.add(widget);
        return m_7787_(widget);
    }

    protected <T extends AbstractWidget> T m_7787_(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    private void setFocused(AbstractWidget widget) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = widget;
        if (widget != null) {
            widget.setFocused(true);
        }
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget child : children) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocused(child);
                pressed = child;
                return true;
            }
        }
        return false;
    }

    public void mouseDragged(double mouseX, double mouseY, int button) {
        if (pressed != null && button == 0) {
            pressed.onDrag(mouseX, mouseY);
        }
    }

    public void mouseReleased(double mouseX, double mouseY, int button) {
        pressed = null;
    }

    /** No widget here takes the wheel, so a scroll the screen leaves alone goes nowhere. */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes and tab never moves focus here, unlike Minecraft, where a screen
        // can refuse escape and tab cycles widgets.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.keyPressed(keyCode, modifiers);
    }

    public boolean charTyped(char character) {
        return focused != null && focused.charTyped(character);
    }

    /**
     * Reads a flag that only setControlDown changes, unlike Minecraft, which asks GLFW for the
     * live key state.
     */
    public static boolean m_96637_() {
        return controlDown;
    }

    public static void setControlDown(boolean value) {
        controlDown = value;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    public void m_86600_() {
    }

    public void m_280273_(GuiGraphics graphics) {
        // A fixed gradient, unlike Minecraft, which darkens the world behind the screen or, with
        // no world, draws the dirt texture.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xFF101018, 0xFF202030);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : f_169369_) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }
}
