// Stand-in for Minecraft's Attributes: the five entity stats the mod scales.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = register("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> ARMOR = register("attribute.name.generic.armor", 0.0, 0.0, 30.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0);

    private Attributes() {
    }

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        // A direct holder kept in no registry, whereas Minecraft registers its attributes and
        // hands out registry holders.
        return Holder.direct(new RangedAttribute(name, defaultValue, min, max));
    }
}
