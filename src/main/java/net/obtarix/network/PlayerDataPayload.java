package net.obtarix.network;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Carrying raw compound tags rather than a player record is what keeps the screen able to show
 *  whatever a mod stores, instead of only the fields this mod predicted. */
public record PlayerDataPayload(UUID target, String name, CompoundTag data, CompoundTag choices) implements CustomPacketPayload {

	public static final Type<PlayerDataPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("obtarix", "player_data"));

	/**
	 * data and choices have the same codec, so swapping their order here would still decode
	 * without error but mix the two up; codec order must follow constructor order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PlayerDataPayload> STREAM_CODEC = StreamCodec.composite(
			UUIDUtil.STREAM_CODEC, PlayerDataPayload::target,
			ByteBufCodecs.STRING_UTF8, PlayerDataPayload::name,
			ByteBufCodecs.COMPOUND_TAG, PlayerDataPayload::data,
			ByteBufCodecs.COMPOUND_TAG, PlayerDataPayload::choices,
			PlayerDataPayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
