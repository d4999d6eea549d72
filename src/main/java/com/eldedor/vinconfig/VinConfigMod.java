/*
 * Mod entry point: on construction it registers the demo client config spec, then runs the client
 * bootstrap only when the physical side is the client.
 */
package com.eldedor.vinconfig;

import com.eldedor.vinconfig.client.VinConfigClientBootstrap;
import com.eldedor.vinconfig.client.VinConfigDemoConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(VinConfigMod.MOD_ID)
public final class VinConfigMod {
    public static final String MOD_ID = "vinconfig";

    public VinConfigMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, VinConfigDemoConfig.SPEC);
        // Skipped on a dedicated server, where the dist is not CLIENT.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            VinConfigClientBootstrap.bootstrap();
        }
    }
}
