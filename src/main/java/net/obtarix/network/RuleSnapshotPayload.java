package net.obtarix.network;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server → client: the current value of every rule in the catalog, keyed by id.
 *
 * Parallel lists rather than typed fields, on purpose: the panel can show rules it was not
 * written in advance to know about.
 */
public record RuleSnapshotPayload(List<String> names, List<Integer> values) implements CustomPacketPayload {

	public static final Type<RuleSnapshotPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("obtarix", "rule_snapshot"));

	/**
	 * The two lists are encoded independently and must have equal length and line up by index;
	 * snapshot builds both from one map for that reason.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, RuleSnapshotPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), RuleSnapshotPayload::names,
			ByteBufCodecs.VAR_INT.apply(ByteBufCodecs.list()), RuleSnapshotPayload::values,
			RuleSnapshotPayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	/** The value of the given rule, or -1 if it is not in the snapshot. */
	public int valueOf(final String rule) {
		// Linear scan; the first matching name wins. Boolean rules read as 1 or 0.
		final int index = names.indexOf(rule);
		return index < 0 ? -1 : values.get(index);
	}
}
