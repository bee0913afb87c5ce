/*
 * Keeps the health cap cached in HealthCap in step with the gamerule: it is read once the server
 * has started, then read again at each login and the result is sent to the player who joined.
 */
package net.obtarix.server;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.obtarix.network.HealthCapPayload;

/**
 * Reads the health cap once the server has started, and sends it to each player on login.
 */
public final class ServerLifecycle {
    private ServerLifecycle() {
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        HealthCap.readFrom(event.getServer());
    }

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Reading again here picks up any gamerule change made since startup; the raw gamerule
            // value, with 0 meaning no limit, is sent rather than the clamped cached cap.
            int cap = HealthCap.readFrom(player.server);
            PacketDistributor.sendToPlayer(player, new HealthCapPayload(cap));
        }
    }
}
