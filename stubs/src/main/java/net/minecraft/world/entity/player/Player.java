// Stand-in for Minecraft's Player: a living entity of an account.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Concrete here, whereas Minecraft's Player is abstract.
 */
public class Player extends LivingEntity {
    private final GameProfile profile;

    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level, profile.getId());
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }
}
