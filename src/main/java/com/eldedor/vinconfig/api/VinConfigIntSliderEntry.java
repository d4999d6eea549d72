/*
 * Integer config entry whose sanitize bounds a value with Mth.m_14045_ against min and max and
 * then, when step exceeds 1, snaps it to the grid min, min+step, min+2·step and so on. Instances
 * come only from the nested Builder, whose build() supplies a standalone binding when none was
 * set. VinConfigState calls sanitize on every set and on every read of a stored value.
 */
package com.eldedor.vinconfig.api;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Integer slider entry clamped to a range and snapped to an optional step.
 */
public final class VinConfigIntSliderEntry extends VinConfigEntry<Integer> {
    private final int min;
    private final int max;
    /**
     * Grid spacing for snapping; 1 or less turns snapping off, and the builder default is 1.
     */
    private final int step;
    /**
     * Not read by sanitize; the builder default is the empty string.
     */
    private final String suffix;

    private VinConfigIntSliderEntry(
            String key,
            Component title,
            Component description,
            VinConfigValueBinding<Integer> binding,
            int min,
            int max,
            int step,
            String suffix,
            BiFunction<VinConfigState, Integer, VinConfigPreview> previewFactory,
            BiConsumer<VinConfigState, Integer> onChanged
    ) {
        super(key, title, description, binding, previewFactory, onChanged);
        this.min = min;
        this.max = max;
        this.step = step;
        this.suffix = suffix;
    }

    public static Builder builder(String key, Component title, int defaultValue, int min, int max) {
        return new Builder(key, title, defaultValue, min, max);
    }

    public int min() {
        return min;
    }

    public int max() {
        return max;
    }

    public int step() {
        return step;
    }

    public String suffix() {
        return suffix;
    }

    @Override
    public Integer sanitize(Integer value) {
        int clamped = Mth.m_14045_(value, min, max);
        // Steps of 1 or less return the bounded value as it is, so a zero step never reaches the
        // division below.
        if (step <= 1) {
            return clamped;
        }
        // Rounds the offset from min to a whole number of steps, so the grid is anchored at min
        // rather than zero: with min 5, step 10 and a bounded value of 47, (47-5)/10 = 4.2 rounds
        // to 4, giving 5 + 40 = 45.
        int snapped = min + Math.round((float) (clamped - min) / step) * step;
        // Rounding up can land past max: with min 0, max 95, step 10 and a bounded value of 95,
        // 9.5 rounds to 10 and snapped is 100, so the bounds are applied again.
        return Mth.m_14045_(snapped, min, max);
    }

    public static final class Builder {
        private final String key;
        private final Component title;
        private final int defaultValue;
        private final int min;
        private final int max;
        private int step = 1;
        private String suffix = "";
        private Component description = Component.m_237119_();
        private VinConfigValueBinding<Integer> binding;
        private BiFunction<VinConfigState, Integer, VinConfigPreview> previewFactory = (state, value) -> VinConfigPreview.none();
        private BiConsumer<VinConfigState, Integer> onChanged = (state, value) -> {
        };

        private Builder(String key, Component title, int defaultValue, int min, int max) {
            this.key = key;
            this.title = title;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        public Builder description(Component value) {
            this.description = value;
            return this;
        }

        public Builder binding(VinConfigValueBinding<Integer> value) {
            this.binding = value;
            return this;
        }

        /**
         * Wraps a Forge IntValue through VinConfigBindings.forge and shares the binding field, so
         * whichever of this and binding() is called last wins.
         */
        public Builder forge(ForgeConfigSpec.IntValue value) {
            return binding(VinConfigBindings.forge(value));
        }

        public Builder step(int value) {
            this.step = value;
            return this;
        }

        public Builder suffix(String value) {
            this.suffix = value;
            return this;
        }

        public Builder preview(BiFunction<VinConfigState, Integer, VinConfigPreview> value) {
            this.previewFactory = value;
            return this;
        }

        public Builder onChanged(BiConsumer<VinConfigState, Integer> value) {
            this.onChanged = value;
            return this;
        }

        /**
         * Without a binding the entry gets VinConfigBindings.standalone(defaultValue); with one,
         * defaultValue is not passed on, and min, max and step are passed through unchecked.
         */
        public VinConfigIntSliderEntry build() {
            VinConfigValueBinding<Integer> effectiveBinding = binding != null
                    ? binding
                    : VinConfigBindings.standalone(defaultValue);
            return new VinConfigIntSliderEntry(
                    key,
                    title,
                    description,
                    effectiveBinding,
                    min,
                    max,
                    step,
                    suffix,
                    previewFactory,
                    onChanged
            );
        }
    }
}
