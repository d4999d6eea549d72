// Stand-in for Minecraft 1.20.1's GameRenderer: names the position-texture shader.
package net.minecraft.client.renderer;

public final class GameRenderer {
    private GameRenderer() {
    }

    public static String m_172817_() {
        return "position_tex";
    }
}
