// Stand-in for Forge's mods list: a button for each mod with a config screen, which opens it.
// Escape on the list ends the program.
package net.minecraftforge.client.gui;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;

public class ModListScreen extends Screen {
    public ModListScreen() {
        super(Component.m_237113_("Mods"));
    }

    @Override
    protected void m_7856_() {
        int y = 50;
        for (Map.Entry<String, Function<Screen, Screen>> mod : MinecraftForge.configScreens().entrySet()) {
            m_142416_(new Button(f_96543_ / 2 - 100, y, 200, 20, Component.m_237113_(mod.getKey()),
                    button -> f_96541_.m_91152_(mod.getValue().apply(this)), message -> message) { });
            y += 24;
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 20, 0xFFFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
