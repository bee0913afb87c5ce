/*
 * Registers eight integer game rules in the mobs category during common setup and keeps their keys
 * in public static fields for other code to read. Seven of them go through intRule and default to
 * INHERIT; the health cap defaults to HealthCap.NO_LIMIT instead.
 */
package net.obtarix.init;

import net.minecraft.world.level.GameRules;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.obtarix.server.HealthCap;

/**
 * The game rules this mod adds.
 *
 * <p>The scale rules start at {@code INHERIT}, which leaves the game's own
 * scaling in place.
 */
public final class AdminGameRules {
	/** The "leave this dial alone" sentinel the scale rules default to. */
	public static final int INHERIT = -1;

	/**
	 * These stay null until the work queued by register has run, so code reading them earlier gets
	 * null.
	 */
	public static GameRules.Key<GameRules.IntegerValue> ENEMY_HEALTH_SCALE;
	public static GameRules.Key<GameRules.IntegerValue> ENEMY_DAMAGE_SCALE;
	public static GameRules.Key<GameRules.IntegerValue> BOSS_HEALTH_SCALE;
	public static GameRules.Key<GameRules.IntegerValue> BOSS_DAMAGE_SCALE;
	public static GameRules.Key<GameRules.IntegerValue> BOSS_ARMOR;
	public static GameRules.Key<GameRules.IntegerValue> BOSS_ARMOR_TOUGHNESS;
	public static GameRules.Key<GameRules.IntegerValue> BOSS_KNOCKBACK;
	public static GameRules.Key<GameRules.IntegerValue> MAX_HEALTH_CAP;

	private AdminGameRules() {}

	public static void register(FMLCommonSetupEvent event) {
		// enqueueWork defers the registrations until after the setup event, so the fields are
		// filled later than register returns.
		event.enqueueWork(() -> {
			ENEMY_HEALTH_SCALE = intRule("obtarixEnemyHealthScale");
			ENEMY_DAMAGE_SCALE = intRule("obtarixEnemyDamageScale");
			BOSS_HEALTH_SCALE = intRule("obtarixBossHealthScale");
			BOSS_DAMAGE_SCALE = intRule("obtarixBossDamageScale");
			BOSS_ARMOR = intRule("obtarixBossArmor");
			BOSS_ARMOR_TOUGHNESS = intRule("obtarixBossArmorToughness");
			BOSS_KNOCKBACK = intRule("obtarixBossKnockbackResistance");
			MAX_HEALTH_CAP = GameRules.register("obtarixMaxHealthCap", GameRules.Category.MOBS,
					GameRules.IntegerValue.create(HealthCap.NO_LIMIT));
		});
	}

	private static GameRules.Key<GameRules.IntegerValue> intRule(String name) {
		return GameRules.register(name, GameRules.Category.MOBS, GameRules.IntegerValue.create(INHERIT));
	}
}
