/*
 * An on/off config entry. The Builder gathers the key, title, default, optional description,
 * binding, preview and change callback. build picks the binding and hands everything to the base
 * VinConfigEntry, which does the reading, writing and sanitizing; the inherited sanitize only
 * rejects null.
 */
package com.eldedor.vinconfig.api;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public final class VinConfigBooleanEntry extends VinConfigEntry<Boolean> {
    private VinConfigBooleanEntry(
        final String key,
        final Component title,
        final Component description,
        final VinConfigValueBinding<Boolean> binding,
        final BiFunction<VinConfigState, Boolean, VinConfigPreview> previewFactory,
        final BiConsumer<VinConfigState, Boolean> onChanged) {
        super(key, title, description, binding, previewFactory, onChanged);
    }

    public static Builder builder(final String key, final Component title, final boolean defaultValue) {
        return new Builder(key, title, defaultValue);
    }

    public static final class Builder {
        private final String key;
        private final Component title;
        /**
         * Used only when no binding is set; once a binding is given, the entry's default comes
         * from that binding.
         */
        private final boolean defaultValue;
        private Component description = Component.m_237119_();
        private VinConfigValueBinding<Boolean> binding;
        private BiFunction<VinConfigState, Boolean, VinConfigPreview> previewFactory = (state, value) -> VinConfigPreview.none();
        private BiConsumer<VinConfigState, Boolean> onChanged = (state, value) -> {
        };

        private Builder(final String key, final Component title, final boolean defaultValue) {
            this.key = key;
            this.title = title;
            this.defaultValue = defaultValue;
        }

        public Builder description(final Component value) {
            this.description = value;
            return this;
        }

        public Builder binding(final VinConfigValueBinding<Boolean> value) {
            this.binding = value;
            return this;
        }

        /**
         * Wraps a Forge boolean through VinConfigBindings.forge. Because it goes through binding,
         * whichever of binding or forge is called last wins.
         */
        public Builder forge(final ForgeConfigSpec.BooleanValue value) {
            return binding(VinConfigBindings.forge(value));
        }

        public Builder preview(final BiFunction<VinConfigState, Boolean, VinConfigPreview> value) {
            this.previewFactory = value;
            return this;
        }

        /**
         * Runs when notifyChanged is called on the built entry, with the state's current Boolean
         * for it.
         */
        public Builder onChanged(final BiConsumer<VinConfigState, Boolean> value) {
            this.onChanged = value;
            return this;
        }

        public VinConfigBooleanEntry build() {
            // Without a binding, the entry falls back to an in-memory value seeded with
            // defaultValue whose save does nothing, so changes last only as long as the entry.
            final VinConfigValueBinding<Boolean> effectiveBinding = this.binding != null
                ? this.binding
                : VinConfigBindings.standalone(this.defaultValue);
            return new VinConfigBooleanEntry(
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
