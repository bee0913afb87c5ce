// Stand-in for Mojang's VertexFormat: names a vertex layout; a no-op, a renderer is not rebuilt.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        QUADS
    }
}
