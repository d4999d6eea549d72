/*
 * An entry that chooses one constant of an enum type. The constructor captures the enum's
 * constants and the builder's label function, exposed through values and label for display. The
 * Builder otherwise follows the other entries and falls back to an in-memory binding seeded with
 * the default when none is given. Sanitizing is inherited, so the only check on values is the null
 * rejection.
 */
package com.eldedor.vinconfig.api;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public final class VinConfigEnumEntry<E extends Enum<E>> extends VinConfigEntry<E> {
    private final List<E> values;
    private final Function<E, Component> labelFactory;

    private VinConfigEnumEntry(
        final String key,
        final Component title,
        final Component description,
        final VinConfigValueBinding<E> binding,
        final Class<E> enumClass,
        final Function<E, Component> labelFactory,
        final BiFunction<VinConfigState, E, VinConfigPreview> previewFactory,
        final BiConsumer<VinConfigState, E> onChanged) {
        super(key, title, description, binding, previewFactory, onChanged);
        // getEnumConstants returns the constants in declaration order, and List.of makes the list
        // immutable, so values can hand it out directly.
        this.values = List.of(enumClass.getEnumConstants());
        this.labelFactory = labelFactory;
    }

    /**
     * enumClass supplies the list of choices, while defaultValue is used only by the fallback
     * binding.
     */
    public static <E extends Enum<E>> Builder<E> builder(final String key, final Component title, final Class<E> enumClass, final E defaultValue) {
        return new Builder<>(key, title, enumClass, defaultValue);
    }

    public List<E> values() {
        return this.values;
    }

    public Component label(final E value) {
        return this.labelFactory.apply(value);
    }

    public static final class Builder<E extends Enum<E>> {
        private final String key;
        private final Component title;
        private final Class<E> enumClass;
        /**
         * Consulted only when no binding is set; with a binding, the entry's default comes from
         * that binding.
         */
        private final E defaultValue;
        private Component description = Component.m_237119_();
        /**
         * The default label is a Component built from the constant's name(), so a constant RED
         * shows as RED until labels replaces this function.
         */
        private Function<E, Component> labelFactory = value -> Component.m_237113_(value.name());
        private VinConfigValueBinding<E> binding;
        private BiFunction<VinConfigState, E, VinConfigPreview> previewFactory = (state, value) -> VinConfigPreview.none();
        private BiConsumer<VinConfigState, E> onChanged = (state, value) -> {
        };

        private Builder(final String key, final Component title, final Class<E> enumClass, final E defaultValue) {
            this.key = key;
            this.title = title;
            this.enumClass = enumClass;
            this.defaultValue = defaultValue;
        }

        public Builder<E> description(final Component value) {
            this.description = value;
            return this;
        }

        public Builder<E> labels(final Function<E, Component> value) {
            this.labelFactory = value;
            return this;
        }

        public Builder<E> binding(final VinConfigValueBinding<E> value) {
            this.binding = value;
            return this;
        }

        /**
         * Goes through binding, so this method and binding overwrite each other and the last call
         * wins.
         */
        public Builder<E> forge(final ForgeConfigSpec.EnumValue<E> value) {
            return binding(VinConfigBindings.forge(value));
        }

        public Builder<E> preview(final BiFunction<VinConfigState, E, VinConfigPreview> value) {
            this.previewFactory = value;
            return this;
        }

        public Builder<E> onChanged(final BiConsumer<VinConfigState, E> value) {
            this.onChanged = value;
            return this;
        }

        public VinConfigEnumEntry<E> build() {
            // A supplied binding wins; otherwise the in-memory fallback keeps changes only for the
            // entry's lifetime, because its save does nothing.
            final VinConfigValueBinding<E> effectiveBinding = this.binding != null
                ? this.binding
                : VinConfigBindings.standalone(this.defaultValue);
            return new VinConfigEnumEntry<>(
                this.key,
                this.title,
                this.description,
                effectiveBinding,
                this.enumClass,
                this.labelFactory,
                this.previewFactory,
                this.onChanged
            );
        }
    }
}
