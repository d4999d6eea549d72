// Stand-in for Minecraft 1.20.1's Component: a literal or translatable text, equal by contents.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Has no style or siblings, unlike Minecraft's Component, so equality rests on contents alone.
 */
public record Component(ComponentContents contents) {
    public static Component m_237113_(String text) {
        return new Component(new Literal(text));
    }

    public static Component m_237115_(String key) {
        return new Component(new TranslatableContents(key, null));
    }

    public static Component m_237119_() {
        return m_237113_("");
    }

    public ComponentContents m_214077_() {
        return contents;
    }

    public String getString() {
        return contents.text();
    }

    private record Literal(String text) implements ComponentContents {
    }
}
