/*
 * A button-style config entry built on the Boolean entry base. Its binding is an in-memory value
 * fixed at false, so a press triggers the onChanged callback instead of storing anything that a
 * save would write out. The Builder collects the key, titles and callbacks, and build passes them
 * to the private constructor.
 */
package com.eldedor.vinconfig.api;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;

public final class VinConfigActionEntry extends VinConfigEntry<Boolean> {
    private final Component buttonTitle;

    private VinConfigActionEntry(
        final String key,
        final Component title,
        final Component description,
        final Component buttonTitle,
        final BiFunction<VinConfigState, Boolean, VinConfigPreview> previewFactory,
        final BiConsumer<VinConfigState, Boolean> onChanged) {
        // VinConfigBindings.standalone(false) keeps the value in a field with a save that does
        // nothing, so the action has no persisted state and its default is false.
        super(key, title, description, VinConfigBindings.standalone(false), previewFactory, onChanged);
        this.buttonTitle = buttonTitle;
    }

    public static Builder builder(final String key, final Component title, final Component buttonTitle) {
        return new Builder(key, title, buttonTitle);
    }

    public Component buttonTitle() {
        return this.buttonTitle;
    }

    public static final class Builder {
        private final String key;
        private final Component title;
        private final Component buttonTitle;
        private Component description = Component.m_237119_();
        /**
         * Defaults are no preview and a press handler that does nothing, so build works with only
         * the three builder arguments.
         */
        private BiFunction<VinConfigState, Boolean, VinConfigPreview> previewFactory = (state, value) -> VinConfigPreview.none();
        private BiConsumer<VinConfigState, Boolean> onChanged = (state, value) -> {
        };

        private Builder(final String key, final Component title, final Component buttonTitle) {
            this.key = key;
            this.title = title;
            this.buttonTitle = buttonTitle;
        }

        public Builder description(final Component value) {
            this.description = value;
            return this;
        }

        public Builder preview(final BiFunction<VinConfigState, Boolean, VinConfigPreview> value) {
            this.previewFactory = value;
            return this;
        }

        /**
         * The press handler becomes the base class's onChanged callback. It runs whenever
         * notifyChanged is called for this entry and receives the state's current Boolean for it.
         */
        public Builder onPress(final BiConsumer<VinConfigState, Boolean> value) {
            this.onChanged = value;
            return this;
        }

        public VinConfigActionEntry build() {
            return new VinConfigActionEntry(
                this.key,
                this.title,
                this.description,
                this.buttonTitle,
                this.previewFactory,
                this.onChanged
            );
        }
    }
}
