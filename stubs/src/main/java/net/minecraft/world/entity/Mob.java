// Stand-in for Minecraft's Mob: a living entity that is not a player.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level, UUID.randomUUID());
    }
}
