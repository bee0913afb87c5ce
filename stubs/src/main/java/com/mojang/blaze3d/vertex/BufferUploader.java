// Stand-in for Mojang's BufferUploader: would draw a mesh on the GPU; a no-op, a renderer is not rebuilt.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
    }
}
