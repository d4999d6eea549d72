/*
 * Walks every config set known to Forge's ConfigTracker and, for each ModConfig of the given mod
 * that has loaded data, saves it and then calls afterReload on its spec.
 */
package com.eldedor.vinconfig.api;

import java.util.Set;

import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Saves the loaded Forge config files of a mod and reapplies their specs.
 */
public final class VinConfigTomlPersistence {
    private VinConfigTomlPersistence() {
    }

    public static void flushTrackedConfigs(String modId) {
        // A null or blank id returns before the tracker is read.
        if (modId == null || modId.isBlank()) {
            return;
        }

        for (Set<ModConfig> configs : ConfigTracker.INSTANCE.configSets().values()) {
            for (ModConfig config : configs) {
                if (!modId.equals(config.getModId())) {
                    continue;
                }
                // Configs whose data is still null are skipped before save is called.
                if (config.getConfigData() == null) {
                    continue;
                }
                config.save();
                config.getSpec().afterReload();
            }
        }
    }
}
