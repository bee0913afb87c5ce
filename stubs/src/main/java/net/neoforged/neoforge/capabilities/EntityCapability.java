// Stand-in for NeoForge's EntityCapability: a named kind of data an entity may carry.
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;

public record EntityCapability<T, C>(ResourceLocation name, Class<T> type, Class<C> contextType) {
    public static <T, C> EntityCapability<T, C> create(ResourceLocation name, Class<T> type, Class<C> contextType) {
        return new EntityCapability<>(name, type, contextType);
    }
}
