/*
 * Builds an immutable sidebar group of categories in the same way as a category: build takes a
 * snapshot of the added categories as an unmodifiable list. A definition's allEntries walks a
 * folder's categories in this list order, which the rules test checks.
 */
package com.eldedor.vinconfig.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Sidebar node grouping categories; categories keep the order they were added in.
 */
public record VinConfigFolder(
    String id,
    Component title,
    Component description,
    List<VinConfigCategory> categories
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
        private final List<VinConfigCategory> categories = new ArrayList<>();

        private Builder(final String id, final Component title) {
            this.id = id;
            this.title = title;
        }

        public Builder description(final Component value) {
            this.description = value;
            return this;
        }

        /**
         * Appends, so each category comes after those added before it.
         */
        public Builder category(final VinConfigCategory value) {
            this.categories.add(value);
            return this;
        }

        public VinConfigFolder build() {
            return new VinConfigFolder(
                this.id,
                this.title,
                this.description,
                Collections.unmodifiableList(new ArrayList<>(this.categories))
            );
        }
    }
}
