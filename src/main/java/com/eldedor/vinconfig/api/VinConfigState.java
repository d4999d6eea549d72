/*
 * Holds working values for each entry of a definition in an insertion-ordered map keyed by entry
 * key, filled from each entry's binding by load and written back by save. Sets go through the
 * entry's sanitize, resets store defaults directly, and save ends by flushing the mod's tracked
 * Forge config files.
 */
package com.eldedor.vinconfig.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Mutable snapshot of config values.
 */
public final class VinConfigState {
    private final VinConfigDefinition definition;
    private final Map<String, Object> values;

    private VinConfigState(VinConfigDefinition definition, Map<String, Object> values) {
        this.definition = definition;
        this.values = values;
    }

    public static VinConfigState load(VinConfigDefinition definition) {
        Map<String, Object> values = new LinkedHashMap<>();
        VinConfigState state = new VinConfigState(definition, values);
        for (VinConfigEntry<?> entry : definition.allEntries()) {
            values.put(entry.key(), entry.readBoundValue());
        }
        return state;
    }

    /**
     * Copies the key-to-value mappings into a new map, so puts on the copy leave this state
     * unchanged; the definition and the value objects are shared.
     */
    public VinConfigState copy() {
        return new VinConfigState(definition, new LinkedHashMap<>(values));
    }

    public VinConfigDefinition definition() {
        return definition;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(VinConfigEntry<T> entry) {
        Object value = values.get(entry.key());
        // A missing or null value is replaced by the entry default and stored, so later reads find
        // it; this default is returned without going through sanitize.
        if (value == null) {
            T fallback = entry.defaultValue();
            values.put(entry.key(), fallback);
            return fallback;
        }
        // Stored values are sanitized on each read but not rewritten, so a raw value from load
        // stays in the map while get returns its sanitized form.
        return entry.sanitize((T) value);
    }

    public <T> void set(VinConfigEntry<T> entry, T value) {
        // The value is stored before notifyChanged runs, so a listener that reads this state sees
        // the new value.
        values.put(entry.key(), entry.sanitize(value));
        entry.notifyChanged(this);
    }

    public void reset(VinConfigEntry<?> entry) {
        resetTyped(entry);
    }

    public void reset(VinConfigSidebarItem item) {
        if (item instanceof VinConfigCategory c) {
            for (VinConfigEntry<?> entry : c.entries()) {
                reset(entry);
            }
        } else if (item instanceof VinConfigFolder f) {
            for (VinConfigCategory cat : f.categories()) {
                for (VinConfigEntry<?> entry : cat.entries()) {
                    reset(entry);
                }
            }
        }
    }

    public void resetAll() {
        for (VinConfigEntry<?> entry : definition.allEntries()) {
            reset(entry);
        }
    }

    public void save() {
        for (VinConfigEntry<?> entry : definition.allEntries()) {
            saveTyped(entry);
        }
        VinConfigTomlPersistence.flushTrackedConfigs(definition.modId());
    }

    private <T> void resetTyped(VinConfigEntry<T> entry) {
        values.put(entry.key(), entry.defaultValue());
    }

    /**
     * The type parameter ties the result of get to the parameter of writeBoundValue, which a
     * wildcard entry alone could not do.
     */
    private <T> void saveTyped(VinConfigEntry<T> entry) {
        entry.writeBoundValue(get(entry));
        entry.saveBoundValue();
    }
}
