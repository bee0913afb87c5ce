// Stand-in for Mojang's MeshData: built vertices; a no-op, a renderer is not rebuilt.
package com.mojang.blaze3d.vertex;

public class MeshData {
}
