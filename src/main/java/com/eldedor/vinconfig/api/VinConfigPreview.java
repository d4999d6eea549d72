/*
 * Immutable preview payload of an optional image location plus title and description, with
 * factories for the no-image case and for images under a mod's configpic folder.
 */
package com.eldedor.vinconfig.api;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Preview payload for a config entry.
 */
public record VinConfigPreview(@Nullable ResourceLocation image, Component title, Component description) {
    private static final VinConfigPreview NONE = new VinConfigPreview(null, Component.m_237119_(), Component.m_237119_());

    public static VinConfigPreview none() {
        return NONE;
    }

    public static VinConfigPreview image(ResourceLocation image, Component title, Component description) {
        return new VinConfigPreview(image, title, description);
    }

    public static VinConfigPreview configPic(String modId, String path, Component title, Component description) {
        // Adds the configpic/ prefix only when absent: fog.png becomes configpic/fog.png, while
        // configpic/fog.png stays unchanged.
        String normalized = path.startsWith("configpic/") ? path : "configpic/" + path;
        return image(ResourceLocation.fromNamespaceAndPath(modId, normalized), title, description);
    }
}
