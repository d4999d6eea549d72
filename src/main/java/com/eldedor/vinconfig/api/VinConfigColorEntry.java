/*
 * A color config entry stored as an int. It follows the builder pattern of the other entries, and
 * it overrides sanitize so that every value read from, written to or defaulted by its binding has
 * its top byte set to 0xFF.
 */
package com.eldedor.vinconfig.api;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;

public final class VinConfigColorEntry extends VinConfigEntry<Integer> {
    private VinConfigColorEntry(
        final String key,
        final Component title,
        final Component description,
        final VinConfigValueBinding<Integer> binding,
        final BiFunction<VinConfigState, Integer, VinConfigPreview> previewFactory,
        final BiConsumer<VinConfigState, Integer> onChanged) {
        super(key, title, description, binding, previewFactory, onChanged);
    }

    public static Builder builder(final String key, final Component title, final int defaultValue) {
        return new Builder(key, title, defaultValue);
    }

    @Override
    public Integer sanitize(final Integer value) {
        // Keeps the low 24 bits and sets the top 8 bits to ones: 0x12345678 becomes 0xFF345678,
        // and 0x00FF0000 becomes 0xFFFF0000. A null value fails on unboxing with a
        // NullPointerException, because the base null check is not called here.
        return 0xFF000000 | (value & 0x00FFFFFF);
    }

    public static final class Builder {
        private final String key;
        private final Component title;
        /**
         * Only seeds the fallback in-memory binding. The default still passes through sanitize
         * when read, so a default of 0x00FFFFFF reads back as 0xFFFFFFFF.
         */
        private final int defaultValue;
        private Component description = Component.m_237119_();
        private VinConfigValueBinding<Integer> binding;
        private BiFunction<VinConfigState, Integer, VinConfigPreview> previewFactory = (state, value) -> VinConfigPreview.none();
        private BiConsumer<VinConfigState, Integer> onChanged = (state, value) -> {
        };

        private Builder(final String key, final Component title, final int defaultValue) {
            this.key = key;
            this.title = title;
            this.defaultValue = defaultValue;
        }

        public Builder description(final Component value) {
            this.description = value;
            return this;
        }

        public Builder binding(final VinConfigValueBinding<Integer> value) {
            this.binding = value;
            return this;
        }

        public Builder preview(final BiFunction<VinConfigState, Integer, VinConfigPreview> value) {
            this.previewFactory = value;
            return this;
        }

        /**
         * Receives the value the state holds for this entry whenever notifyChanged runs.
         */
        public Builder onChanged(final BiConsumer<VinConfigState, Integer> value) {
            this.onChanged = value;
            return this;
        }

        public VinConfigColorEntry build() {
            // A supplied binding wins; otherwise the value lives in memory with a save that does
            // nothing.
            final VinConfigValueBinding<Integer> effectiveBinding = this.binding != null
                ? this.binding
                : VinConfigBindings.standalone(this.defaultValue);
            return new VinConfigColorEntry(
                this.key,
                this.title,
                this.description,
                effectiveBinding,
                this.previewFactory,
                this.onChanged
            );
        }
    }
}
