// Stand-in for NeoForge's PacketDistributor: sends payloads through the stand-in game's connection.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import standin.game.Connection;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Connection.toClient(player, payload);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        Connection.toAllClients(payload);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Connection.toServer(payload);
    }
}
