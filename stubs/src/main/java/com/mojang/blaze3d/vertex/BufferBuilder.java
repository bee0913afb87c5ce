// Stand-in for Mojang's BufferBuilder: takes vertices and drops them; a renderer is not rebuilt.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder {
    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        return this;
    }

    public BufferBuilder setUv(float u, float v) {
        return this;
    }

    public MeshData buildOrThrow() {
        return new MeshData();
    }
}
