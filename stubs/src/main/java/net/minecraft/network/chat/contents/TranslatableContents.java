// Stand-in for Minecraft 1.20.1's TranslatableContents: a key looked up in Language.
package net.minecraft.network.chat.contents;

import javax.annotation.Nullable;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, @Nullable String fallback) implements ComponentContents {
    public String m_237508_() {
        return key;
    }

    @Nullable
    public String m_264577_() {
        return fallback;
    }

    @Override
    public String text() {
        return Language.m_128107_().get(key);
    }
}
