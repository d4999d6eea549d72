/*
 * A decimal slider entry with bounds, a step and a display suffix. The Builder fixes min and max
 * at creation and defaults the step to 0.01 and the suffix to empty. build picks the binding and
 * passes everything to the constructor. sanitize runs through the base class on every read, write
 * and default. It passes values through Mth.m_14008_ with the bounds and snaps them to whole steps
 * counted from min. format renders a value for display.
 */
package com.eldedor.vinconfig.api;

import java.util.Locale;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;

public final class VinConfigDoubleSliderEntry extends VinConfigEntry<Double> {
    private final double min;
    private final double max;
    private final double step;
    private final String suffix;

    private VinConfigDoubleSliderEntry(
        final String key,
        final Component title,
        final Component description,
        final VinConfigValueBinding<Double> binding,
        final double min,
        final double max,
        final double step,
        final String suffix,
        final BiFunction<VinConfigState, Double, VinConfigPreview> previewFactory,
        final BiConsumer<VinConfigState, Double> onChanged) {
        super(key, title, description, binding, previewFactory, onChanged);
        this.min = min;
        this.max = max;
        this.step = step;
        this.suffix = suffix;
    }

    public static Builder builder(final String key, final Component title, final double defaultValue, final double min, final double max) {
        return new Builder(key, title, defaultValue, min, max);
    }

    public double min() {
        return this.min;
    }

    public double max() {
        return this.max;
    }

    public double step() {
        return this.step;
    }

    public String suffix() {
        return this.suffix;
    }

    /**
     * Always prints two decimals with a dot under Locale.ROOT, then the suffix: 1.5 with suffix
     * "x" gives "1.50x", and 12 gives "12.00x".
     */
    public String format(final double value) {
        return String.format(Locale.ROOT, "%.2f%s", value, this.suffix);
    }

    @Override
    public Double sanitize(final Double value) {
        final double clamped = Mth.m_14008_(value, this.min, this.max);
        // A step of zero or less turns snapping off and returns the m_14008_ result unchanged;
        // this also avoids dividing by zero.
        if (this.step <= 0.0D) {
            return clamped;
        }
        // Counts whole steps from min and rounds to the nearest one. With min 0, step 0.25 and
        // input 0.6, 0.6 / 0.25 = 2.4 rounds to 2, giving 0.5. With min 1, step 0.5 and input 2.3,
        // (2.3 - 1) / 0.5 = 2.6 rounds to 3, giving 2.5.
        final double snapped = this.min + Math.round((clamped - this.min) / this.step) * this.step;
        // Snapping can land past max when the range is not a whole number of steps. For example,
        // min 0, max 1, step 0.4 and input 1 give 2.5, which rounds to 3 and yields 1.2, so the
        // result goes through m_14008_ with the bounds once more.
        return Mth.m_14008_(snapped, this.min, this.max);
    }

    public static final class Builder {
        private final String key;
        private final Component title;
        private final double defaultValue;
        private final double min;
        private final double max;
        /**
         * The default step of 0.01 matches the two decimals that format prints.
         */
        private double step = 0.01D;
        private String suffix = "";
        private Component description = Component.m_237119_();
        private VinConfigValueBinding<Double> binding;
        private BiFunction<VinConfigState, Double, VinConfigPreview> previewFactory = (state, value) -> VinConfigPreview.none();
        private BiConsumer<VinConfigState, Double> onChanged = (state, value) -> {
        };

        private Builder(final String key, final Component title, final double defaultValue, final double min, final double max) {
            this.key = key;
            this.title = title;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        public Builder description(final Component value) {
            this.description = value;
            return this;
        }

        public Builder binding(final VinConfigValueBinding<Double> value) {
            this.binding = value;
            return this;
        }

        public Builder forge(final ForgeConfigSpec.DoubleValue value) {
            return binding(VinConfigBindings.forge(value));
        }

        public Builder step(final double value) {
            this.step = value;
            return this;
        }

        public Builder suffix(final String value) {
            this.suffix = value;
            return this;
        }

        public Builder preview(final BiFunction<VinConfigState, Double, VinConfigPreview> value) {
            this.previewFactory = value;
            return this;
        }

        public Builder onChanged(final BiConsumer<VinConfigState, Double> value) {
            this.onChanged = value;
            return this;
        }

        public VinConfigDoubleSliderEntry build() {
            final VinConfigValueBinding<Double> effectiveBinding = this.binding != null
                ? this.binding
                : VinConfigBindings.standalone(this.defaultValue);
            return new VinConfigDoubleSliderEntry(
                this.key,
                this.title,
                this.description,
                effectiveBinding,
                this.min,
                this.max,
                this.step,
                this.suffix,
                this.previewFactory,
                this.onChanged
            );
        }
    }
}
