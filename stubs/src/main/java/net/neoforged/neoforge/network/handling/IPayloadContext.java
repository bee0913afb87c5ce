// Stand-in for NeoForge's IPayloadContext: where a received payload came from and how to answer it.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending player on the server side, the local player on the client side. */
    Player player();

    /** Runs the work on the game thread. */
    void enqueueWork(Runnable work);

    /** Sends a payload back the way this one came. */
    void reply(CustomPacketPayload payload);
}
