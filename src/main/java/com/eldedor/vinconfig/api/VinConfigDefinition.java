/*
 * Immutable description of one mod's config screen. It holds the ids and titles, a fixed theme, a
 * factory that may derive the theme from live state, a background painter, and an ordered list of
 * sidebar items. The Builder accumulates these, and allEntries flattens the items into the entries
 * they contain.
 */
package com.eldedor.vinconfig.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public record VinConfigDefinition(
    String modId,
    Component title,
    Component subtitle,
    VinConfigTheme theme,
    Function<VinConfigState, VinConfigTheme> themeFactory,
    VinConfigBackgroundRenderer backgroundRenderer,
    List<VinConfigSidebarItem> items
) {
    public static Builder builder(final String modId, final Component title) {
        return new Builder(modId, title);
    }

    /**
     * Walks the items in order. A category adds its entries directly, a folder adds the entries of
     * each of its categories, and any other item type adds nothing. Items [C, folder(A, B)] yield
     * C's entries, then A's, then B's, in a new mutable list on every call.
     */
    public List<VinConfigEntry<?>> allEntries() {
        final List<VinConfigEntry<?>> entries = new ArrayList<>();
        for (final VinConfigSidebarItem item : this.items) {
            if (item instanceof VinConfigCategory category) {
                entries.addAll(category.entries());
            } else if (item instanceof VinConfigFolder folder) {
                for (final VinConfigCategory category : folder.categories()) {
                    entries.addAll(category.entries());
                }
            }
        }
        return entries;
    }

    public static final class Builder {
        private final String modId;
        private final Component title;
        private Component subtitle = Component.m_237119_();
        private VinConfigTheme theme = VinConfigTheme.darkCinema();
        /**
         * By default, the factory returns the builder's theme field as it stands when the factory
         * runs.
         */
        private Function<VinConfigState, VinConfigTheme> themeFactory = state -> theme;
        private VinConfigBackgroundRenderer backgroundRenderer = (graphics, width, height, theme, mouseX, mouseY, partialTick) -> {
        };
        private final List<VinConfigSidebarItem> items = new ArrayList<>();

        private Builder(final String modId, final Component title) {
            this.modId = modId;
            this.title = title;
        }

        public Builder subtitle(final Component value) {
            this.subtitle = value;
            return this;
        }

        /**
         * Also replaces the factory with one that returns this theme, so calling theme after
         * liveTheme discards the live factory.
         */
        public Builder theme(final VinConfigTheme value) {
            this.theme = value;
            this.themeFactory = state -> value;
            return this;
        }

        /**
         * Leaves the theme field unchanged, so the record's theme still holds the fixed one.
         */
        public Builder liveTheme(final Function<VinConfigState, VinConfigTheme> value) {
            this.themeFactory = value;
            return this;
        }

        public Builder background(final VinConfigBackgroundRenderer value) {
            this.backgroundRenderer = value;
            return this;
        }

        public Builder item(final VinConfigSidebarItem value) {
            this.items.add(value);
            return this;
        }

        public Builder category(final VinConfigCategory value) {
            this.items.add(value);
            return this;
        }

        public Builder folder(final VinConfigFolder value) {
            this.items.add(value);
            return this;
        }

        public VinConfigDefinition build() {
            // The items are copied before wrapping, so adding to this builder after build does not
            // change a definition that was already built.
            return new VinConfigDefinition(
                this.modId,
                this.title,
                this.subtitle,
                this.theme,
                this.themeFactory,
                this.backgroundRenderer,
                Collections.unmodifiableList(new ArrayList<>(this.items))
            );
        }
    }
}
