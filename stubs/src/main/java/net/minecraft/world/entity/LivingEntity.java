// Stand-in for Minecraft's LivingEntity: an entity with attributes and health.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * A concrete class here, whereas Minecraft's LivingEntity is abstract and cannot be constructed
 * directly.
 */
public class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new LinkedHashMap<>();
    private float health;

    protected LivingEntity(EntityType<?> type, Level level, UUID uuid) {
        super(type, level, uuid);
        for (Holder<Attribute> attribute : type.attributes()) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        type.baseValues().forEach((attribute, value) -> getAttribute(attribute).setBaseValue(value));
        health = getMaxHealth();
    }

    /** The entity's instance of {@code attribute}, or null when its type has none. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
    }

    public float getHealth() {
        return health;
    }

    /** Kept within [0, max health]. */
    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }
}
