// Stand-in for Minecraft 1.20.1's AbstractSliderButton: a press or drag sets the value from the mouse.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Arrow keys do not move this slider, unlike Minecraft, where left and right nudge a focused
 * slider by one pixel's worth.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    public void onDrag(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    private void setValueFromMouse(double mouseX) {
        double value = Mth.m_14008_((mouseX - (m_252754_() + 4)) / (m_5711_() - 8), 0.0D, 1.0D);
        if (value != f_93577_) {
            f_93577_ = value;
            m_5697_();
            m_5695_();
        }
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
