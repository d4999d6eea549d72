// Stand-in for Minecraft 1.20.1's DefaultVertexFormat: position and texture.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85817_ = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
