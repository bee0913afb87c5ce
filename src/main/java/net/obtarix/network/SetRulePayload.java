/*
 * Carries one rule edit from the panel as a catalog rule id and an int value. Boolean rules treat
 * any nonzero value as true; numeric values are clamped server-side to the entry's range, or to
 * 100000 when the entry is unclamped.
 */
package net.obtarix.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Client → server: set one rule.
 *
 * The value is validated server-side against {@link net.obtarix.init.RuleCatalog} and the
 * operator permission.
 */
public record SetRulePayload(String rule, int value) implements CustomPacketPayload {

	public static final Type<SetRulePayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("obtarix", "set_rule"));

	/**
	 * Encoded as a UTF-8 id followed by a varint value, in that order on both sides.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SetRulePayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.STRING_UTF8, SetRulePayload::rule,
			ByteBufCodecs.VAR_INT, SetRulePayload::value,
			SetRulePayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
