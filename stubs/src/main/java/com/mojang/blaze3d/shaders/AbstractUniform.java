// Stand-in for Mojang's AbstractUniform: a shader input; a no-op, a renderer is not rebuilt.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    public void set(float value) {
    }
}
