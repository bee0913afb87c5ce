/*
 * Encodes each admin network payload into a fresh buffer, decodes it back, and requires an equal
 * record with no bytes left over. It also checks that a rule snapshot answers -1 for an id it does
 * not hold.
 */
package net.obtarix.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {
	private static <T> void assertRoundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T payload) {
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		codec.encode(buf, payload);
		assertEquals(payload, codec.decode(buf));
		// Leftover bytes would mean the decoder reads less than the encoder writes.
		assertFalse(buf.isReadable(), "every byte written is read back");
	}

	@Test
	void everyPayloadSurvivesItsCodecFieldForField() {
		CompoundTag data = new CompoundTag();
		data.putDouble("Level", 12.0);
		data.putString("hunterClassId", "sololeveling:mage");
		CompoundTag choices = new CompoundTag();
		choices.putByte("flag", (byte) 1);
		UUID target = UUID.randomUUID();

		assertRoundTrip(SetRulePayload.STREAM_CODEC, new SetRulePayload("obtarixBossArmor", -1));
		assertRoundTrip(HealthCapPayload.STREAM_CODEC, new HealthCapPayload(20_000));
		assertRoundTrip(ApplyToLoadedPayload.STREAM_CODEC, new ApplyToLoadedPayload());
		assertRoundTrip(ApplyPlayerDataPayload.STREAM_CODEC, new ApplyPlayerDataPayload(target, data));
		assertRoundTrip(PlayerDataPayload.STREAM_CODEC, new PlayerDataPayload(target, "Steve", data, choices));
		// A snapshot carries ids and values as two lists read by position, here including -1 and
		// the 100000 safety max.
		assertRoundTrip(RuleSnapshotPayload.STREAM_CODEC,
				new RuleSnapshotPayload(List.of("a", "b"), List.of(-1, 100_000)));
	}

	@Test
	void snapshotReadsMinusOneForAnAbsentRule() {
		// A present id returns its value; an absent one returns -1 rather than failing.
		RuleSnapshotPayload snapshot = new RuleSnapshotPayload(List.of("soloGateSpawning"), List.of(1));
		assertEquals(1, snapshot.valueOf("soloGateSpawning"));
		assertEquals(-1, snapshot.valueOf("missing"));
	}
}
