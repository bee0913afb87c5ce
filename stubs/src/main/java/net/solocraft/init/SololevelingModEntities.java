// Stand-in for the sololeveling mod's entities: a few enemies (tagged minecraft:dm) and bosses (tagged
// minecraft:soloboss), scaled by the mod's own modifiers from its rules when they join a level; and the
// character sheet every player gets at login.
package net.solocraft.init;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.solocraft.network.SololevelingModVariables;

@EventBusSubscriber(modid = "sololeveling")
public final class SololevelingModEntities {
    public static final TagKey<EntityType<?>> ENEMY = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "dm"));
    public static final TagKey<EntityType<?>> BOSS = TagKey.create(Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("minecraft", "soloboss"));

    public static final EntityType<Mob> GOBLIN = type("goblin", 30.0, 4.0, 2.0, ENEMY);
    public static final EntityType<Mob> ORC_WARRIOR = type("orc_warrior", 60.0, 7.0, 4.0, ENEMY);
    public static final EntityType<Mob> IGRIS = type("igris", 300.0, 12.0, 8.0, BOSS);
    public static final EntityType<Mob> KARGALGAN = type("kargalgan", 250.0, 10.0, 6.0, BOSS);

    private SololevelingModEntities() {
    }

    private static EntityType<Mob> type(String path, double health, double damage, double armor, TagKey<EntityType<?>> tag) {
        return EntityType.register(ResourceLocation.fromNamespaceAndPath("sololeveling", path),
                Map.of(Attributes.MAX_HEALTH, health, Attributes.ATTACK_DAMAGE, damage, Attributes.ARMOR, armor),
                Set.of(tag));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null).isEmpty()) {
            player.attachCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY,
                    new SololevelingModVariables.PlayerVariables());
        }
    }

    /** Scales an enemy by the enemy scale rule, a boss by the boss power rule, and refills its health. */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof Mob mob)) {
            return;
        }
        GameRules rules = event.getLevel().getGameRules();
        if (mob.getType().is(BOSS)) {
            double power = rules.getInt(SololevelingModGameRules.SOLO_LEVELING_BOSS_POWER) / 100.0;
            scale(mob, Attributes.MAX_HEALTH, "boss_health", power - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            scale(mob, Attributes.ATTACK_DAMAGE, "boss_damage", power - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            scale(mob, Attributes.ARMOR, "boss_armor", 2.0 * power, AttributeModifier.Operation.ADD_VALUE);
            scale(mob, Attributes.ARMOR_TOUGHNESS, "boss_armor_toughness", power, AttributeModifier.Operation.ADD_VALUE);
            scale(mob, Attributes.KNOCKBACK_RESISTANCE, "boss_knockback_resistance", Math.min(1.0, power / 4.0),
                    AttributeModifier.Operation.ADD_VALUE);
        } else if (mob.getType().is(ENEMY)) {
            double scale = rules.getInt(SololevelingModGameRules.SOLO_LEVELING_ENEMY_SCALE) / 100.0;
            scale(mob, Attributes.MAX_HEALTH, "enemy_health", scale - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
            scale(mob, Attributes.ATTACK_DAMAGE, "enemy_damage", scale - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        } else {
            return;
        }
        mob.setHealth(mob.getMaxHealth());
    }

    private static void scale(Mob mob, Holder<Attribute> attribute, String axis, double amount,
            AttributeModifier.Operation operation) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("sololeveling", "scaling/" + axis);
        mob.getAttribute(attribute).removeModifier(id);
        mob.getAttribute(attribute).addPermanentModifier(new AttributeModifier(id, amount, operation));
    }
}
