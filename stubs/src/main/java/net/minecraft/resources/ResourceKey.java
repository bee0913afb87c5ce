// Stand-in for Minecraft's ResourceKey: names a registry, here only to type the tags of its entries.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
