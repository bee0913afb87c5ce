// Stand-in for Minecraft's ShaderInstance: reads shaders/core/<path>.json in the id's namespace and
// the vertex and fragment programs it names, and holds its uniforms. Nothing is compiled: a renderer
// is not rebuilt here.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final Map<String, AbstractUniform> uniforms = new HashMap<>();
    private final AbstractUniform dummy = new AbstractUniform();

    /** @throws IOException when the definition or a program it names is missing or unreadable */
    public ShaderInstance(ResourceProvider resources, ResourceLocation id, VertexFormat format) throws IOException {
        JsonObject definition;
        try (InputStream in = resources.open(ResourceLocation.fromNamespaceAndPath(id.getNamespace(),
                "shaders/core/" + id.getPath() + ".json"))) {
            definition = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException malformed) {
            throw new IOException("Malformed shader definition " + id, malformed);
        }
        program(resources, id, definition, "vertex", ".vsh");
        program(resources, id, definition, "fragment", ".fsh");
        if (definition.has("uniforms")) {
            for (JsonElement uniform : definition.getAsJsonArray("uniforms")) {
                uniforms.put(uniform.getAsJsonObject().get("name").getAsString(), new AbstractUniform());
            }
        }
    }

    private static void program(ResourceProvider resources, ResourceLocation id, JsonObject definition, String kind,
            String extension) throws IOException {
        if (!definition.has(kind)) {
            throw new IOException("Shader " + id + " names no " + kind + " program");
        }
        ResourceLocation name = ResourceLocation.tryParse(definition.get(kind).getAsString());
        try (InputStream in = resources.open(ResourceLocation.fromNamespaceAndPath(name.getNamespace(),
                "shaders/core/" + name.getPath() + extension))) {
            in.readAllBytes();
        }
    }

    /** The named uniform, or a dummy that takes values and goes nowhere when the shader has none. */
    public AbstractUniform safeGetUniform(String name) {
        return uniforms.getOrDefault(name, dummy);
    }
}
