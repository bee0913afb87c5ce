package net.obtarix.server;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.obtarix.init.AdminGameRules;

/**
 * Imposes the admin's combat-scaling gamerules on solo-leveling's enemies and bosses.
 *
 * <p>For each scaled attribute, solo-leveling's own modifier (namespace {@code sololeveling}, path ending in the
 * axis suffix) is removed and replaced by one of ours. A gamerule value of -1 only removes ours.</p>
 *
 * <p>Applied when a mob joins a level; {@link #applyToLoaded} applies it to mobs already loaded.</p>
 */
public final class ScalingOverride {
    /** The namespace of solo-leveling's own modifiers. */
    private static final String HOST_NAMESPACE = "sololeveling";

    /** Entity type tags marking solo-leveling's bosses ({@code soloboss}) and enemies ({@code dm}). */
    private static final TagKey<EntityType<?>> BOSS_TAG = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "soloboss"));
    private static final TagKey<EntityType<?>> ENEMY_TAG = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "dm"));

    private ScalingOverride() {
    }

    /** One scaled attribute: {@code suffix} matches the path of solo-leveling's modifier, {@code ours} is the path of
     *  the replacement modifier. {@code percent} axes take the gamerule as a percentage, the others as a flat value. */
    private record Axis(Holder<Attribute> attribute, String suffix, String ours,
            AttributeModifier.Operation operation, boolean percent) {
        ResourceLocation ourId() {
            return ResourceLocation.fromNamespaceAndPath("obtarix", ours);
        }
    }

    /**
     * The suffix and our path match, but our modifiers live in the obtarix namespace, so
     * findHostModifier never returns one of ours.
     */
    private static final Axis ENEMY_HEALTH = new Axis(Attributes.MAX_HEALTH, "enemy_health", "enemy_health",
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, true);
    private static final Axis ENEMY_DAMAGE = new Axis(Attributes.ATTACK_DAMAGE, "enemy_damage", "enemy_damage",
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, true);
    private static final Axis BOSS_HEALTH = new Axis(Attributes.MAX_HEALTH, "boss_health", "boss_health",
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, true);
    private static final Axis BOSS_DAMAGE = new Axis(Attributes.ATTACK_DAMAGE, "boss_damage", "boss_damage",
            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, true);
    private static final Axis BOSS_ARMOR = new Axis(Attributes.ARMOR, "boss_armor", "boss_armor",
            AttributeModifier.Operation.ADD_VALUE, false);
    private static final Axis BOSS_TOUGHNESS = new Axis(Attributes.ARMOR_TOUGHNESS, "boss_armor_toughness", "boss_armor_toughness",
            AttributeModifier.Operation.ADD_VALUE, false);
    private static final Axis BOSS_KNOCKBACK = new Axis(Attributes.KNOCKBACK_RESISTANCE, "boss_knockback_resistance", "boss_knockback_resistance",
            AttributeModifier.Operation.ADD_VALUE, false);

    // LOWEST: run after other listeners, so their modifiers are already in place.
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Attributes are changed on the server only.
        if (event.getLevel().isClientSide())
            return;
        if (event.getEntity() instanceof Mob mob) {
            apply(mob, event.getLevel().getGameRules());
        }
    }

    /** Applies the scaling to every {@code dm}/{@code soloboss} mob already loaded.
     *  @return the number of mobs changed. */
    public static int applyToLoaded(MinecraftServer server) {
        int touched = 0;
        for (ServerLevel level : server.getAllLevels()) {
            GameRules rules = level.getGameRules();
            for (Entity entity : level.getAllEntities()) {
                // Every mob is offered; apply itself skips those without either tag.
                if (entity instanceof Mob mob && apply(mob, rules))
                    touched++;
            }
        }
        return touched;
    }

    /** @return whether any of the mob's attributes was changed. */
    private static boolean apply(Mob mob, GameRules rules) {
        boolean boss = mob.getType().is(BOSS_TAG);
        // A mob tagged as a boss gets the boss scaling only.
        boolean enemy = !boss && mob.getType().is(ENEMY_TAG);
        if (!boss && !enemy)
            return false;

        boolean changed = false;
        if (enemy) {
            changed |= override(mob, ENEMY_HEALTH, rules.getInt(AdminGameRules.ENEMY_HEALTH_SCALE));
            changed |= override(mob, ENEMY_DAMAGE, rules.getInt(AdminGameRules.ENEMY_DAMAGE_SCALE));
        } else {
            changed |= override(mob, BOSS_HEALTH, rules.getInt(AdminGameRules.BOSS_HEALTH_SCALE));
            changed |= override(mob, BOSS_DAMAGE, rules.getInt(AdminGameRules.BOSS_DAMAGE_SCALE));
            changed |= override(mob, BOSS_ARMOR, rules.getInt(AdminGameRules.BOSS_ARMOR));
            changed |= override(mob, BOSS_TOUGHNESS, rules.getInt(AdminGameRules.BOSS_ARMOR_TOUGHNESS));
            changed |= override(mob, BOSS_KNOCKBACK, rules.getInt(AdminGameRules.BOSS_KNOCKBACK));
        }

        // A loaded mob whose scaling changed is healed to full too; an unchanged one keeps its damage.
        if (changed) {
            // Fill health up to the new maximum.
            mob.setHealth(mob.getMaxHealth());
        }
        return changed;
    }

    /** Replaces solo-leveling's modifier for {@code axis} with ours. -1 only removes ours; a value that amounts to
     *  no change leaves no modifier of ours in place.
     *  @return whether the attribute was touched. */
    private static boolean override(Mob mob, Axis axis, int percent) {
        AttributeInstance instance = mob.getAttribute(axis.attribute());
        if (instance == null)
            return false;

        // Solo-leveling's modifier is left as it is; this returns whether one of ours was present.
        if (percent == AdminGameRules.INHERIT)
            return instance.removeModifier(axis.ourId());

        ResourceLocation theirs = findHostModifier(instance, axis.suffix());
        if (theirs != null)
            instance.removeModifier(theirs);
        // Ours is removed before re-adding, because an attribute rejects a second modifier with
        // the same id.
        AttributeModifier old = instance.getModifier(axis.ourId());
        instance.removeModifier(axis.ourId());

        // A percentage of 100 is no change, so the multiplier is percent / 100 - 1.
        double amount = axis.percent() ? percent / 100.0 - 1.0 : percent;
        // This counts as a change only if solo-leveling's modifier or one of ours was removed above.
        if (amount == 0.0)
            return theirs != null || old != null;
        AttributeModifier next = new AttributeModifier(axis.ourId(), amount, axis.operation());
        instance.addPermanentModifier(next);
        // Re-adding the same modifier of ours is no change, so a reloaded mob keeps its damage.
        return theirs != null || !next.equals(old);
    }

    private static ResourceLocation findHostModifier(AttributeInstance instance, String suffix) {
        for (AttributeModifier modifier : instance.getModifiers()) {
            ResourceLocation id = modifier.id();
            // The first match wins. Matching uses endsWith, so "boss_armor" does not match
            // "boss_armor_toughness".
            if (HOST_NAMESPACE.equals(id.getNamespace()) && id.getPath().endsWith(suffix))
                return id;
        }
        return null;
    }
}
