/*
 * Factories for VinConfigValueBinding, the get, set, default and save adapter that each entry
 * reads and writes through. standalone keeps the value in an in-memory field. The forge overloads
 * and configValue wrap a Forge config value directly, and mapped converts between a stored type
 * and the entry's type. Every factory except standalone ends in of, which wraps four functions.
 */
package com.eldedor.vinconfig.api;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;

public final class VinConfigBindings {
    private VinConfigBindings() {
    }

    /**
     * get returns the last value passed to set, while the default stays the constructor argument;
     * save does nothing, so nothing outlives the binding object.
     */
    public static <T> VinConfigValueBinding<T> standalone(final T defaultValue) {
        return new VinConfigValueBinding<>() {
            private T current = defaultValue;

            @Override
            public T get() {
                return this.current;
            }

            @Override
            public void set(final T value) {
                this.current = value;
            }

            @Override
            public T defaultValue() {
                return defaultValue;
            }

            @Override
            public void save() {
            }
        };
    }

    public static VinConfigValueBinding<Boolean> forge(final ForgeConfigSpec.BooleanValue value) {
        return configValue(value);
    }

    public static VinConfigValueBinding<Integer> forge(final ForgeConfigSpec.IntValue value) {
        return configValue(value);
    }

    public static VinConfigValueBinding<Double> forge(final ForgeConfigSpec.DoubleValue value) {
        return configValue(value);
    }

    public static <E extends Enum<E>> VinConfigValueBinding<E> forge(final ForgeConfigSpec.EnumValue<E> value) {
        return configValue(value);
    }

    public static VinConfigValueBinding<String> forge(final ForgeConfigSpec.ConfigValue<String> value) {
        return configValue(value);
    }

    /**
     * set changes the Forge value in memory, and only save writes it out.
     */
    public static <T> VinConfigValueBinding<T> configValue(final ForgeConfigSpec.ConfigValue<T> value) {
        return of(value::get, value::set, value::getDefault, value::save);
    }

    public static <S, T> VinConfigValueBinding<T> mapped(
        final ForgeConfigSpec.ConfigValue<S> value,
        final Function<S, T> reader,
        final Function<T, S> writer) {
        // Reads and the default pass through reader, and writes pass through writer. For example,
        // a String-backed value with reader Integer::parseInt turns a stored "7" into 7, and
        // writer String::valueOf stores 7 back as "7".
        return of(
            () -> reader.apply(value.get()),
            mappedValue -> value.set(writer.apply(mappedValue)),
            () -> reader.apply(value.getDefault()),
            value::save
        );
    }

    public static <T> VinConfigValueBinding<T> of(
        final Supplier<T> getter,
        final Consumer<T> setter,
        final Supplier<T> defaultSupplier,
        final Runnable saver) {
        // A null function fails here with the parameter name in the message, not later on first
        // use.
        Objects.requireNonNull(getter, "getter");
        Objects.requireNonNull(setter, "setter");
        Objects.requireNonNull(defaultSupplier, "defaultSupplier");
        Objects.requireNonNull(saver, "saver");

        return new VinConfigValueBinding<>() {
            @Override
            public T get() {
                return getter.get();
            }

            @Override
            public void set(final T value) {
                setter.accept(value);
            }

            @Override
            public T defaultValue() {
                return defaultSupplier.get();
            }

            @Override
            public void save() {
                saver.run();
            }
        };
    }
}
