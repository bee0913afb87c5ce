package net.obtarix.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server → client: the current max-health cap.
 *
 * The <em>client</em> also clamps {@code minecraft:max_health} values using the engine's ceiling.
 * That ceiling only widens when the cap is known, so without this packet a server-raised cap would
 * still be crushed client-side. The server clamps to the same value, but the two must agree or
 * they desync.
 */
public record HealthCapPayload(int cap) implements CustomPacketPayload {

	public static final Type<HealthCapPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("obtarix", "health_cap"));

	/**
	 * The cap is a whole number on the wire; as a VarInt, values up to 127 take one byte and up to
	 * 16383 take two, while negative values take five.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, HealthCapPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, HealthCapPayload::cap,
			HealthCapPayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
