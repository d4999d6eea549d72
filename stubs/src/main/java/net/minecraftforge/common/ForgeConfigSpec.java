// Stand-in for Forge's ForgeConfigSpec: keys and their rules on a NightConfig ConfigSpec, and the
// values read from the loaded config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.FileConfig;

public class ForgeConfigSpec {
    private final ConfigSpec rules;
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(ConfigSpec rules, List<ConfigValue<?>> values) {
        this.rules = rules;
        this.values = values;
    }

    /** Puts a missing key's default in, and a default in place of a value of the wrong type or range. */
    public boolean correct(CommentedConfig data) {
        // Returns whether anything changed; Forge's correct returns the count of corrections.
        return !rules.isCorrect(data) && rules.correct(data) > 0;
    }

    public void setConfig(CommentedConfig data) {
        config = data;
        afterReload();
    }

    public void afterReload() {
        values.forEach(value -> value.cached = null);
    }

    private CommentedConfig loaded() {
        if (config == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded");
        }
        return config;
    }

    public static class Builder {
        private final ConfigSpec rules = new ConfigSpec();
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            currentPath.add(name);
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            List<String> path = path(key);
            rules.define(path, defaultValue, value -> value instanceof Boolean);
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            List<String> path = path(key);
            rules.defineInRange(path, defaultValue, min, max);
            return add(new IntValue(path, defaultValue));
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(rules, List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }

        private List<String> path(String key) {
            List<String> path = new ArrayList<>(currentPath);
            path.add(key);
            return List.copyOf(path);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private ForgeConfigSpec spec;
        private T cached;

        ConfigValue(List<String> path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            if (cached == null) {
                // A key missing from the loaded config gives null here and is reread on each call;
                // Forge falls back to the default.
                cached = spec.loaded().get(path);
            }
            return cached;
        }

        public void set(T value) {
            spec.loaded().set(path, value);
            cached = value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /**
         * Throws ClassCastException when the loaded config is no FileConfig; Forge skips saving
         * then.
         */
        public void save() {
            ((FileConfig) spec.loaded()).save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer defaultValue) {
            super(path, defaultValue);
        }
    }

    /**
     * No builder method here makes a DoubleValue or EnumValue, unlike Forge's double defineInRange
     * and defineEnum.
     */
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double defaultValue) {
            super(path, defaultValue);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(List<String> path, E defaultValue) {
            super(path, defaultValue);
        }
    }
}
