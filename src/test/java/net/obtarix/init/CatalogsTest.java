/*
 * Checks the rule catalog, the player-field catalog and the health cap store without starting a
 * game. The mods are named in ModList, and the rules of sololeveling, of this mod and sixteen
 * dungeon-style rules are registered directly before the catalogs are read. The foreign section
 * ids, page sizes and labels follow from those sixteen rules.
 */
package net.obtarix.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.world.level.GameRules;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.obtarix.server.HealthCap;
import net.solocraft.init.SololevelingModGameRules;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CatalogsTest {
	@BeforeAll
	static void registerRules() {
		// slrdungeons must be listed, or no foreign page is built, as the last catalog test shows.
		ModList.set(Set.of("sololeveling", "slrdungeons", "obtarix"));
		SololevelingModGameRules.load();
		FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
		AdminGameRules.register(setup);
		// runQueuedWork runs whatever the registration queued on the setup event.
		setup.runQueuedWork();
		// Thirteen guild slots fill one page of 12 and one of 1, which gives Guilds 1 and Guilds
		// 2.
		for (int i = 1; i <= 13; i++) {
			GameRules.register("slrGuildSlot" + i, GameRules.Category.MISC, GameRules.IntegerValue.create(0));
		}
		GameRules.register("slrDungeonLootBonus", GameRules.Category.MISC, GameRules.IntegerValue.create(0));
		GameRules.register("slrMaxHPBonus", GameRules.Category.MISC, GameRules.BooleanValue.create(true));
		GameRules.register("slrWeatherSync", GameRules.Category.MISC, GameRules.IntegerValue.create(0));
		// Reads the catalog only after every rule above is registered.
		RuleCatalog.sections();
	}

	@Test
	void catalogOffersSixSectionsWithEachRulesRange() {
		assertEquals(List.of("enemies", "progression", "ranks", "gates", "world", "players"),
				RuleCatalog.sections().stream().map(RuleCatalog.Section::id).toList());

		RuleCatalog.Entry enemyScale = RuleCatalog.byId("soloLevelingEnemyScale");
		assertEquals(25, enemyScale.min());
		assertEquals(400, enemyScale.max());
		assertFalse(enemyScale.unclamped());

		RuleCatalog.Entry armor = RuleCatalog.byId("obtarixBossArmor");
		// This mod's rules reach down to INHERIT and show it with the inherit key; the cap starts
		// at 0, shown as no limit, and is unclamped.
		assertEquals(AdminGameRules.INHERIT, armor.min(), "our rules reach down to INHERIT");
		assertEquals("obtarix.value.inherit", armor.sentinelKey());
		assertTrue(armor.ours());

		RuleCatalog.Entry cap = RuleCatalog.byId("obtarixMaxHealthCap");
		assertEquals(0, cap.min());
		assertEquals(20_000, cap.max());
		assertTrue(cap.unclamped());
		assertEquals("obtarix.value.no_limit", cap.sentinelKey());

		RuleCatalog.Entry deathRules = RuleCatalog.byId("soloLevelingDeathRules");
		assertEquals(RuleCatalog.Kind.CHOICE, deathRules.kind());
		assertEquals(2, deathRules.max());
		// A choice's key is the rule id with the chosen value appended.
		assertEquals("obtarix.choice.soloLevelingDeathRules.2", deathRules.choiceKey(2));

		assertEquals(RuleCatalog.Kind.BOOL, RuleCatalog.byId("soloGateSpawning").kind());
		assertNull(RuleCatalog.byId("noSuchRule"));
		assertTrue(RuleCatalog.hasForeignPage());
		assertTrue(RuleCatalog.allEntries().indexOf(RuleCatalog.byId("slrWeatherSync"))
				> RuleCatalog.allEntries().indexOf(RuleCatalog.byId("soloBloodEffects")), "foreign rules come last");
	}

	@Test
	void foreignRulesAreGroupedByFirstMatchingAreaAndPagedByTwelve() {
		// Each foreign rule goes to the first area its name matches. slrDungeonLootBonus therefore
		// lands under dungeons though it also names loot, slrMaxHPBonus lands under scaling, and
		// slrWeatherSync, matching none, falls to misc as Other.
		List<RuleCatalog.Section> sections = ForeignRules.sections();
		assertEquals(List.of("dungeon_guild1", "dungeon_guild2", "dungeon_dungeons1", "dungeon_scaling1", "dungeon_misc1"),
				sections.stream().map(RuleCatalog.Section::id).toList());
		assertEquals(12, sections.get(0).entries().size());
		assertEquals("Guilds 1", sections.get(0).label());
		assertEquals("Guilds 2", sections.get(1).label());
		assertEquals("Dungeon Rules", sections.get(2).label(), "a single page carries no number");

		RuleCatalog.Entry loot = sections.get(2).entries().get(0);
		assertEquals("slrDungeonLootBonus", loot.id(), "dungeon wins over loot");
		// The expected labels drop the slr prefix and split only where a capital follows a
		// lowercase letter, so MaxHPBonus reads Max HPBonus.
		assertEquals("Dungeon Loot Bonus", loot.label());
		assertEquals(RuleCatalog.Kind.INT, loot.kind());
		// An integer foreign rule is given a max of 1000.
		assertEquals(1_000, loot.max());

		RuleCatalog.Entry bonus = sections.get(3).entries().get(0);
		assertEquals(RuleCatalog.Kind.BOOL, bonus.kind());
		assertEquals("Max HPBonus", bonus.label());
		assertEquals("Other", sections.get(4).label());
	}

	@Test
	void foreignPageIsEmptyWithoutTheDungeonMod() {
		// ModList is static, so the finally restores all three mods for the other tests.
		ModList.set(Set.of("sololeveling", "obtarix"));
		try {
			assertTrue(ForeignRules.sections().isEmpty());
		} finally {
			ModList.set(Set.of("sololeveling", "slrdungeons", "obtarix"));
		}
	}

	@Test
	void playerFieldsPinFirstThenSortByFirstMatchingGroup() {
		List<PlayerFieldCatalog.Group> groups = PlayerFieldCatalog.group(
				List.of("zeta", "Xp", "Level", "ShadowLevel", "dashCooldown", "alpha", "golds", "Strength", "berserkTimer"));
		assertEquals(List.of("progression", "stats", "currency", "skills", "combat", "interface", "other"),
				groups.stream().map(PlayerFieldCatalog.Group::id).toList());
		assertEquals(List.of("Level", "Xp", "ShadowLevel"), groups.get(0).fields());
		assertEquals(List.of("dashCooldown"), groups.get(3).fields());
		assertEquals(List.of("alpha"), groups.get(5).fields(), "alpha holds \"alpha\", an interface term");
		assertEquals(List.of("zeta"), groups.get(6).fields());
		assertEquals("obtarix.fieldgroup.other", groups.get(6).translationKey());
	}

	@Test
	void healthCapStoresAtLeastVanillaAndTreatsZeroAsNoLimit() {
		// Zero or a negative value means no limit and stores PRACTICAL_MAX; 500 is lifted to
		// VANILLA_MAX and is not raised; only 2000 is stored as given.
		HealthCap.set(0);
		assertEquals(HealthCap.PRACTICAL_MAX, HealthCap.get());
		HealthCap.set(-5);
		assertEquals(HealthCap.PRACTICAL_MAX, HealthCap.get());
		HealthCap.set(500);
		assertEquals(HealthCap.VANILLA_MAX, HealthCap.get());
		assertFalse(HealthCap.raised());
		HealthCap.set(2000);
		assertEquals(2000, HealthCap.get());
		assertTrue(HealthCap.raised());
	}
}
