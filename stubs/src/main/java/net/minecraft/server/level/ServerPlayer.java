// Stand-in for Minecraft's ServerPlayer: a connected player on the server, with a permission level,
// its system messages and the capabilities attached to it.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.capabilities.EntityCapability;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final int permissionLevel;
    private final Map<EntityCapability<?, ?>, Object> capabilities = new HashMap<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) {
        super(level, profile);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public int permissionLevel() {
        return permissionLevel;
    }

    /** Shown to the player: the stand-in game prints it. */
    public void sendSystemMessage(Component message) {
        server.output().accept("[" + getGameProfile().getName() + "] " + message.getString());
    }

    /** The capability's value for this player, empty when none is attached. */
    @SuppressWarnings("unchecked")
    public <T, C> Optional<T> getCapability(EntityCapability<T, C> capability, C context) {
        return Optional.ofNullable((T) capabilities.get(capability));
    }

    public <T> void attachCapability(EntityCapability<T, ?> capability, T value) {
        capabilities.put(capability, value);
    }
}
