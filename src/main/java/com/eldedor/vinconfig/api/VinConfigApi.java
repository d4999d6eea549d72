/*
 * Process-wide registry of config definitions keyed by mod id: callers build a definition through
 * definition, store it with register, and look it up later with get, which returns an empty
 * Optional when nothing is registered.
 */
package com.eldedor.vinconfig.api;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;

public final class VinConfigApi {
    private static final Map<String, VinConfigDefinition> DEFINITIONS = new ConcurrentHashMap<>();

    private VinConfigApi() {
    }

    public static VinConfigDefinition.Builder definition(final String modId, final Component title) {
        return VinConfigDefinition.builder(modId, title);
    }

    public static void register(final VinConfigDefinition definition) {
        // A second registration under the same mod id replaces the first.
        DEFINITIONS.put(definition.modId(), definition);
    }

    public static Optional<VinConfigDefinition> get(final String modId) {
        return Optional.ofNullable(DEFINITIONS.get(modId));
    }
}
