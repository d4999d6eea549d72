package com.eldedor.vinconfig.api;

/**
 * Bridge between the config UI and the real persisted value.
 */
public interface VinConfigValueBinding<T> {
    T get();

    void set(T value);

    T defaultValue();

    void save();
}
