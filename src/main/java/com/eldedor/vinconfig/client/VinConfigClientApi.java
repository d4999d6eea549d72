/*
 * Client entry point that registers a definition with the shared API and installs a Forge
 * config-screen factory that builds a new VinConfigScreen over whatever screen opened it.
 */
package com.eldedor.vinconfig.client;

import com.eldedor.vinconfig.api.VinConfigApi;
import com.eldedor.vinconfig.api.VinConfigDefinition;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.common.MinecraftForge;

public final class VinConfigClientApi {
    private VinConfigClientApi() {
    }

    public static void registerConfigScreen(VinConfigDefinition definition) {
        VinConfigApi.register(definition);
        // The lambda calls open on each request, so every opening gets a fresh screen bound to the
        // same definition.
        MinecraftForge.registerConfigScreen(parent -> open(parent, definition));
    }

    public static Screen open(Screen parent, VinConfigDefinition definition) {
        return new VinConfigScreen(parent, definition);
    }
}
