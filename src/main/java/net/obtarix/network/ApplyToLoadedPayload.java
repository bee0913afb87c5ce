package net.obtarix.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client → server: apply current scaling to everything already in the world.
 *
 * Carries no data on purpose. The operator names no rule and no target; the server already
 * holds the current values, and a client that could name either would be a way to scale things
 * to arbitrary values.
 */
public record ApplyToLoadedPayload() implements CustomPacketPayload {

	public static final Type<ApplyToLoadedPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("obtarix", "apply_to_loaded"));

	/**
	 * unit writes no bytes and always decodes to this one instance; that works because a
	 * field-less record equals every other instance.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ApplyToLoadedPayload> STREAM_CODEC =
			StreamCodec.unit(new ApplyToLoadedPayload());

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
