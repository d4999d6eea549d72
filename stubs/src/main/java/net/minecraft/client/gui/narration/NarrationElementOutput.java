// Stand-in for Minecraft 1.20.1's NarrationElementOutput: only passed through.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
