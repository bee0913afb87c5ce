/*
 * Carries a panel request to change an online player's data: the target's UUID plus a compound tag
 * of changes. The server acts on it only for a permission-level-2 sender whose target is still
 * online, and reports back how many changes it applied.
 */
package net.obtarix.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Client → server: data changes to apply to an online player. */
public record ApplyPlayerDataPayload(UUID target, CompoundTag changes) implements CustomPacketPayload {

	public static final Type<ApplyPlayerDataPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("obtarix", "apply_player_data"));

	/**
	 * Fields are written and read in this order, target then changes, so both sides must keep the
	 * same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ApplyPlayerDataPayload> STREAM_CODEC = StreamCodec.composite(
			UUIDUtil.STREAM_CODEC, ApplyPlayerDataPayload::target,
			ByteBufCodecs.COMPOUND_TAG, ApplyPlayerDataPayload::changes,
			ApplyPlayerDataPayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
