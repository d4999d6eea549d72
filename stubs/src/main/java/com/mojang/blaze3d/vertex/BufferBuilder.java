// Stand-in for Minecraft 1.20.1's BufferBuilder: collects the positions of one quad.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder {
    private final List<double[]> positions = new ArrayList<>();

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        positions.clear();
    }

    public BufferBuilder m_5483_(double x, double y, double z) {
        positions.add(new double[] { x, y });
        return this;
    }

    /**
     * Texture coordinates are ignored here, unlike Minecraft, which stores them with each vertex.
     */
    public BufferBuilder m_7421_(float u, float v) {
        return this;
    }

    public void m_5752_() {
    }

    public RenderedBuffer m_231175_() {
        return new RenderedBuffer(List.copyOf(positions));
    }

    public record RenderedBuffer(List<double[]> positions) {
    }
}
