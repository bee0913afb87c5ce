// Stand-in for Minecraft's EntityType: a registered kind of entity with its tags and the base values of
// its attributes (every type has the five the mod scales).
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class EntityType<T extends Entity> {
    private static final Map<ResourceLocation, EntityType<?>> REGISTRY = new LinkedHashMap<>();

    public static final EntityType<Mob> ZOMBIE = register(ResourceLocation.fromNamespaceAndPath("minecraft", "zombie"),
            Map.of(Attributes.ATTACK_DAMAGE, 3.0, Attributes.ARMOR, 2.0), Set.of());
    public static final EntityType<Mob> COW = register(ResourceLocation.fromNamespaceAndPath("minecraft", "cow"),
            Map.of(Attributes.MAX_HEALTH, 10.0), Set.of());
    /**
     * No base values, so player attack damage stays at the attribute default of 2.0, where
     * Minecraft gives players 1.0.
     */
    public static final EntityType<Entity> PLAYER = register(ResourceLocation.fromNamespaceAndPath("minecraft", "player"),
            Map.of(), Set.of());

    private final ResourceLocation id;
    private final Map<Holder<Attribute>, Double> baseValues;
    private final Set<TagKey<EntityType<?>>> tags;

    private EntityType(ResourceLocation id, Map<Holder<Attribute>, Double> baseValues, Set<TagKey<EntityType<?>>> tags) {
        this.id = id;
        this.baseValues = baseValues;
        this.tags = tags;
    }

    public static <T extends Entity> EntityType<T> register(ResourceLocation id, Map<Holder<Attribute>, Double> baseValues,
            Set<TagKey<EntityType<?>>> tags) {
        EntityType<T> type = new EntityType<>(id, baseValues, tags);
        REGISTRY.put(id, type);
        return type;
    }

    /** The type registered under {@code id}, or null. */
    public static EntityType<?> byId(ResourceLocation id) {
        return REGISTRY.get(id);
    }

    /**
     * Only the fixed set given to register counts here; Minecraft loads entity type tags from
     * data.
     */
    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    public List<Holder<Attribute>> attributes() {
        return List.of(Attributes.MAX_HEALTH, Attributes.ATTACK_DAMAGE, Attributes.ARMOR,
                Attributes.ARMOR_TOUGHNESS, Attributes.KNOCKBACK_RESISTANCE);
    }

    public Map<Holder<Attribute>, Double> baseValues() {
        return baseValues;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
