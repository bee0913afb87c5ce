// Stand-in for Mojang's DefaultVertexFormat: the layouts the mod names; no-ops.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_TEX = new VertexFormat();

    private DefaultVertexFormat() {
    }
}
