// Stand-in for Minecraft's Registries: the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class Registries {
    public static final ResourceKey<EntityType<?>> ENTITY_TYPE =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "entity_type"));

    private Registries() {
    }
}
