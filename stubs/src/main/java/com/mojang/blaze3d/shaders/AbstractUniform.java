// Stand-in for Mojang's AbstractUniform: a shader input; it keeps the last value set.
package com.mojang.blaze3d.shaders;

public class AbstractUniform {
    private float value;

    public void set(float value) {
        this.value = value;
    }

    public float get() {
        return value;
    }
}
