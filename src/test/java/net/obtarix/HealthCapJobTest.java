/*
 * Checks the maximum-health cap end to end. A game is started with the mods and rule changes are
 * sent as SetRulePayload packets. Each change is then read back from a newly summoned boss, from
 * the ceiling of the MAX_HEALTH attribute, and from the HealthCapPayload lines sent to the other
 * player. The boss health scale stays at 1000 throughout, so only the cap rule moves the result.
 */
package net.obtarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.neoforge.network.PacketDistributor;
import net.obtarix.network.SetRulePayload;
import net.obtarix.server.HealthCap;

import org.junit.jupiter.api.Test;

import standin.game.Game;

/** The health cap job through the game, with the mod's mixin woven by the stand-in loader's agent. */
class HealthCapJobTest {
	/**
	 * Collects every line the game reports and is never cleared, so each contains check matches
	 * anything sent since start.
	 */
	private static final List<String> LINES = new ArrayList<>();

	private static Mob summonBoss(Game game) {
		game.run("summon sololeveling:igris");
		Mob last = null;
		for (Entity entity : game.server.overworld().getAllEntities()) {
			// Each entity is cast to Mob and only the last one iterated is kept, which the test
			// takes to be the boss just summoned.
			last = (Mob) entity;
		}
		return last;
	}

	private static double ceiling(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute) {
		return ((RangedAttribute) attribute.value()).getMaxValue();
	}

	@Test
	void maxHealthPastVanillaIsKeptUpToTheCap() throws ReflectiveOperationException {
		Game game = Game.start(Game.MODS, LINES::add);
		assertTrue(LINES.contains("[to Steve] HealthCapPayload[cap=0]"), "the cap is sent at login");
		// With no cap set, a scale of 1000 lifts the boss to 3000, past vanilla's ceiling, and
		// MAX_HEALTH's ceiling sits at PRACTICAL_MAX.
		PacketDistributor.sendToServer(new SetRulePayload("obtarixBossHealthScale", 1000));

		assertEquals(3000.0F, summonBoss(game).getMaxHealth(), "no limit");
		assertEquals(HealthCap.PRACTICAL_MAX, ceiling(Attributes.MAX_HEALTH));

		PacketDistributor.sendToServer(new SetRulePayload("obtarixMaxHealthCap", 2000));
		assertTrue(LINES.contains("[to Steve] HealthCapPayload[cap=2000]"), "a change is sent");
		assertEquals(2000.0F, summonBoss(game).getMaxHealth());
		assertEquals(2000.0, ceiling(Attributes.MAX_HEALTH));
		assertEquals(30.0, ceiling(Attributes.ARMOR), "other attributes keep their ceiling");
		// Only MAX_HEALTH's ceiling follows the cap, so armor still sanitizes 2000 down to its own
		// 30.
		assertEquals(30.0, Attributes.ARMOR.value().sanitizeValue(2000.0));

		PacketDistributor.sendToServer(new SetRulePayload("obtarixMaxHealthCap", 1000));
		// Asking for 1000, below vanilla's 1024, leaves both the boss and the ceiling at 1024.
		assertEquals(1024.0F, summonBoss(game).getMaxHealth(), "a cap at or below vanilla's keeps vanilla's");
		assertEquals(1024.0, ceiling(Attributes.MAX_HEALTH));
	}
}
