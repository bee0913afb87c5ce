// Stand-in for the network between the server and this game's client: each payload is encoded with
// its STREAM_CODEC, decoded again, and handed to the handler its registration recorded for its
// direction. A payload for a player with no client here is printed.
package standin.game;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Connection {
    private static MinecraftServer server;
    /** The server's player of this game's client. */
    private static ServerPlayer remote;
    private static Consumer<String> output;

    private Connection() {
    }

    /** Puts {@code remote} at this game's client. */
    public static void open(MinecraftServer server, ServerPlayer remote, Consumer<String> output) {
        Connection.server = server;
        Connection.remote = remote;
        Connection.output = output;
    }

    public static void toClient(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload received = transmit(payload, true);
        if (player != remote) {
            output.accept("[to " + player.getGameProfile().getName() + "] " + received);
            return;
        }
        // The client's handler runs inside this call, before toClient returns; over a real
        // connection the payload is handled later on the receiving side, so effects here may come
        // in an order the real game does not give.
        handle(received, Minecraft.getInstance().player, reply -> toServer(reply));
    }

    public static void toAllClients(CustomPacketPayload payload) {
        server.getPlayerList().getPlayers().forEach(player -> toClient(player, payload));
    }

    public static void toServer(CustomPacketPayload payload) {
        CustomPacketPayload received = transmit(payload, false);
        if (server.getPlayerList().getPlayer(remote.getUUID()) != null) {
            handle(received, remote, reply -> toClient(remote, reply));
        }
    }

    /** The payload as the other side decodes it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CustomPacketPayload transmit(CustomPacketPayload payload, boolean toClient) {
        PayloadRegistrar.Registration registration = registration(payload, toClient);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        CustomPacketPayload received = (CustomPacketPayload) registration.codec().decode(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException(payload.type().id() + " left " + buf.readableBytes() + " bytes unread");
        }
        return received;
    }

    private static PayloadRegistrar.Registration<?> registration(CustomPacketPayload payload, boolean toClient) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.registered(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("No payload " + payload.type().id() + " registered to the "
                    + (toClient ? "client" : "server"));
        }
        return registration;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void handle(CustomPacketPayload payload, Player player, Consumer<CustomPacketPayload> replies) {
        PayloadRegistrar.Registration registration = registration(payload, player != remote);
        registration.handler().handle(payload, new IPayloadContext() {
            @Override
            public Player player() {
                return player;
            }

            @Override
            public void enqueueWork(Runnable work) {
                work.run();
            }

            @Override
            public void reply(CustomPacketPayload answer) {
                replies.accept(answer);
            }
        });
    }
}
