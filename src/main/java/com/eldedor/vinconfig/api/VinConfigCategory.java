/*
 * Builds an immutable sidebar page from a title, an optional description and entries. build copies
 * the entries into an unmodifiable list, so later entry calls on the same builder don't change a
 * category that is already built.
 */
package com.eldedor.vinconfig.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Sidebar page holding entries; entries keep the order they were added in.
 */
public record VinConfigCategory(
    String id,
    Component title,
    Component description,
    List<VinConfigEntry<?>> entries
) implements VinConfigSidebarItem {
    public static Builder builder(final String id, final Component title) {
        return new Builder(id, title);
    }

    public static final class Builder {
        private final String id;
        private final Component title;
        /**
         * Kept as the description when description is never called.
         */
        private Component description = Component.m_237119_();
        private final List<VinConfigEntry<?>> entries = new ArrayList<>();

        private Builder(final String id, final Component title) {
            this.id = id;
            this.title = title;
        }

        public Builder description(final Component value) {
            this.description = value;
            return this;
        }

        /**
         * Adds at the end, so rows keep call order; adding the same entry twice lists it twice.
         */
        public Builder entry(final VinConfigEntry<?> value) {
            this.entries.add(value);
            return this;
        }

        public VinConfigCategory build() {
            return new VinConfigCategory(
                this.id,
                this.title,
                this.description,
                Collections.unmodifiableList(new ArrayList<>(this.entries))
            );
        }
    }
}
