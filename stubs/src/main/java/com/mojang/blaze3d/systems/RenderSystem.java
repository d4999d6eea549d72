// Stand-in for Minecraft 1.20.1's RenderSystem: keeps the texture and alpha of the next quad.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
    private static ResourceLocation shaderTexture;
    private static float shaderAlpha = 1f;

    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableBlend() {
    }

    public static void setShader(Supplier<?> shader) {
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTexture = texture;
    }

    /**
     * Keeps only alpha and drops red, green and blue, unlike Minecraft, which tints with all four.
     */
    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderAlpha = alpha;
    }

    public static ResourceLocation shaderTexture() {
        return shaderTexture;
    }

    public static float shaderAlpha() {
        return shaderAlpha;
    }
}
