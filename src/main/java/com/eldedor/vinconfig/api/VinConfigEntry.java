/*
 * Base for every config entry. It holds the key, texts, a value binding and two callbacks, and it
 * routes all binding reads, writes and defaults through sanitize, so subclasses can normalize
 * values in one place. A change reaches storage in two steps: writeBoundValue, then
 * saveBoundValue.
 */
package com.eldedor.vinconfig.api;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;

public abstract class VinConfigEntry<T> {
    private final String key;
    private final Component title;
    private final Component description;
    private final VinConfigValueBinding<T> binding;
    private final BiFunction<VinConfigState, T, VinConfigPreview> previewFactory;
    private final BiConsumer<VinConfigState, T> onChanged;

    protected VinConfigEntry(
        final String key,
        final Component title,
        final Component description,
        final VinConfigValueBinding<T> binding,
        final BiFunction<VinConfigState, T, VinConfigPreview> previewFactory,
        final BiConsumer<VinConfigState, T> onChanged) {
        this.key = key;
        this.title = title;
        this.description = description;
        this.binding = binding;
        this.previewFactory = previewFactory;
        this.onChanged = onChanged;
    }

    public final String key() {
        return this.key;
    }

    public final Component title() {
        return this.title;
    }

    public final Component description() {
        return this.description;
    }

    public final T defaultValue() {
        return sanitize(this.binding.defaultValue());
    }

    /**
     * Both callbacks receive the value that state.get returns for this entry, not a value read
     * from the binding.
     */
    public final VinConfigPreview preview(final VinConfigState state) {
        return this.previewFactory.apply(state, state.get(this));
    }

    public final void notifyChanged(final VinConfigState state) {
        this.onChanged.accept(state, state.get(this));
    }

    public final T readBoundValue() {
        return sanitize(this.binding.get());
    }

    /**
     * The value is sanitized before set, and the binding's save runs only through saveBoundValue.
     */
    public final void writeBoundValue(final T value) {
        this.binding.set(sanitize(value));
    }

    public final void saveBoundValue() {
        this.binding.save();
    }

    /**
     * The base rule only rejects null with a NullPointerException; a subclass that overrides it
     * replaces this check.
     */
    public T sanitize(final T value) {
        return Objects.requireNonNull(value, "value");
    }
}
