// Stand-in for Minecraft 1.20.1's BufferUploader: fills the quad with the shader texture, read from
// assets/<namespace>/<path> on the classpath, at the shader colour's alpha.
package com.mojang.blaze3d.vertex;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class BufferUploader {
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();

    private BufferUploader() {
    }

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        ResourceLocation texture = RenderSystem.shaderTexture();
        if (!TEXTURES.containsKey(texture)) {
            TEXTURES.put(texture, read(texture));
        }
        BufferedImage image = TEXTURES.get(texture);
        // An unreadable texture draws nothing here, unlike Minecraft, which shows its
        // missing-texture pattern.
        if (image == null) {
            return;
        }
        double x1 = Double.MAX_VALUE, y1 = Double.MAX_VALUE, x2 = -Double.MAX_VALUE, y2 = -Double.MAX_VALUE;
        for (double[] position : buffer.positions()) {
            x1 = Math.min(x1, position[0]);
            y1 = Math.min(y1, position[1]);
            x2 = Math.max(x2, position[0]);
            y2 = Math.max(y2, position[1]);
        }
        // Stretches the whole image over the quad's bounding box whatever UVs were given, unlike
        // Minecraft, which samples only the UV region.
        GuiGraphics.current().drawImage(image, (int) x1, (int) y1, (int) (x2 - x1), (int) (y2 - y1), RenderSystem.shaderAlpha());
    }

    private static BufferedImage read(ResourceLocation texture) {
        try (InputStream in = BufferUploader.class.getResourceAsStream("/assets/" + texture.namespace() + "/" + texture.path())) {
            if (in != null) {
                return ImageIO.read(in);
            }
        } catch (IOException e) {
            // reported below as missing
        }
        System.err.println("Missing texture: " + texture);
        return null;
    }
}
