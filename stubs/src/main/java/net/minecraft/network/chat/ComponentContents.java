// Stand-in for Minecraft 1.20.1's ComponentContents: what a Component shows.
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
