/*
 * String config entry that cuts values down to maxLength characters in sanitize, built only
 * through its nested Builder. The builder defaults to a limit of 128, no preview and a change
 * listener that does nothing, and its build() falls back to a standalone binding over defaultValue
 * when none was given.
 */
package com.eldedor.vinconfig.api;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Text entry truncated to a maximum length.
 */
public final class VinConfigTextEntry extends VinConfigEntry<String> {
    /**
     * Upper bound on value length in UTF-16 chars, as counted by String.length().
     */
    private final int maxLength;

    private VinConfigTextEntry(
            String key,
            Component title,
            Component description,
            VinConfigValueBinding<String> binding,
            int maxLength,
            BiFunction<VinConfigState, String, VinConfigPreview> previewFactory,
            BiConsumer<VinConfigState, String> onChanged
    ) {
        super(key, title, description, binding, previewFactory, onChanged);
        this.maxLength = maxLength;
    }

    public static Builder builder(String key, Component title, String defaultValue) {
        return new Builder(key, title, defaultValue);
    }

    public int maxLength() {
        return maxLength;
    }

    @Override
    public String sanitize(String value) {
        // Values must be non-null since length() is called on them; longer ones keep only their
        // first maxLength chars, so maxLength 5 turns config into confi, while shorter ones are
        // returned as the same instance.
        return value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public static final class Builder {
        private final String key;
        private final Component title;
        private final String defaultValue;
        private Component description = Component.m_237119_();
        private int maxLength = 128;
        private VinConfigValueBinding<String> binding;
        private BiFunction<VinConfigState, String, VinConfigPreview> previewFactory = (state, value) -> VinConfigPreview.none();
        private BiConsumer<VinConfigState, String> onChanged = (state, value) -> {
        };

        private Builder(String key, Component title, String defaultValue) {
            this.key = key;
            this.title = title;
            this.defaultValue = defaultValue;
        }

        public Builder description(Component value) {
            this.description = value;
            return this;
        }

        public Builder maxLength(int value) {
            this.maxLength = value;
            return this;
        }

        public Builder binding(VinConfigValueBinding<String> value) {
            this.binding = value;
            return this;
        }

        /**
         * Shares the binding field with binding(), so whichever is called last decides the entry's
         * binding.
         */
        public Builder forge(ForgeConfigSpec.ConfigValue<String> value) {
            return binding(VinConfigBindings.forge(value));
        }

        public Builder preview(BiFunction<VinConfigState, String, VinConfigPreview> value) {
            this.previewFactory = value;
            return this;
        }

        public Builder onChanged(BiConsumer<VinConfigState, String> value) {
            this.onChanged = value;
            return this;
        }

        /**
         * defaultValue is used only when no binding was set and is not truncated here; maxLength
         * is passed on unchecked.
         */
        public VinConfigTextEntry build() {
            VinConfigValueBinding<String> effectiveBinding = binding != null
                    ? binding
                    : VinConfigBindings.standalone(defaultValue);
            return new VinConfigTextEntry(
                    key,
                    title,
                    description,
                    effectiveBinding,
                    maxLength,
                    previewFactory,
                    onChanged
            );
        }
    }
}
