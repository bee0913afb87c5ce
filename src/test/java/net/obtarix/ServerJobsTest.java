/*
 * Drives the admin mod's server side through one shared game. Commands are typed with game.run,
 * screen actions are sent as payloads with PacketDistributor, and results are read from game
 * rules, mob attributes, Steve's data sheet and the lines the game reports. LINES and the open
 * screen are reset before each test, but the game, its mobs and its rules carry over. The tests
 * therefore run by their Order values, with the order-3 test placed after order 4 in the source.
 */
package net.obtarix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.obtarix.client.gui.AdminPanelScreen;
import net.obtarix.client.gui.PlayerDataScreen;
import net.obtarix.init.AdminGameRules;
import net.obtarix.network.AdminNetwork;
import net.obtarix.network.ApplyPlayerDataPayload;
import net.obtarix.network.ApplyToLoadedPayload;
import net.obtarix.network.HealthCapPayload;
import net.obtarix.network.PlayerDataPayload;
import net.obtarix.network.RuleSnapshotPayload;
import net.obtarix.network.SetRulePayload;
import net.obtarix.server.HealthCap;
import net.obtarix.server.PlayerDataAccess;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.game.Connection;
import standin.game.Game;

/**
 * The server jobs, driven through the stand-in game as a person would: typed lines and the payloads the screens send.
 * One game serves the class, so the tests run in order and each leaves the rules it reads unchanged.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerJobsTest {
	/**
	 * Every line the game reports, prefixed with its receiver such as "[Admin]", "[console]" or
	 * "[to Steve]", with error lines marked by "!".
	 */
	private static final List<String> LINES = new ArrayList<>();
	private static Game game;

	@BeforeAll
	static void start() throws ReflectiveOperationException {
		game = Game.start(Game.MODS, LINES::add);
	}

	@BeforeEach
	void clear() {
		LINES.clear();
		// Closing any screen left open means assertInstanceOf only sees screens opened by the
		// current test.
		Minecraft.getInstance().setScreen(null);
	}

	private static GameRules rules() {
		return game.server.getGameRules();
	}

	/** The rule's value on the server, a switch as 1 or 0. */
	private static int rule(String id) {
		// A new snapshot is built on each call, so it reflects every payload handled so far.
		return AdminNetwork.snapshot(game.server).valueOf(id);
	}

	private static ServerPlayer player(String name) {
		return game.server.getPlayerList().getPlayerByName(name);
	}

	private static String text(String key, Object... args) {
		return Component.translatable(key, args).getString();
	}

	private static List<Mob> summon(String type) {
		game.run("summon " + type);
		List<Mob> mobs = new ArrayList<>();
		for (Entity entity : game.server.overworld().getAllEntities()) {
			// The cast assumes every overworld entity is a mob; callers pick the newest one by its
			// summon index, the first at 0.
			mobs.add((Mob) entity);
		}
		return mobs;
	}

	private static List<String> modifierIds(Mob mob) {
		return mob.getAttribute(Attributes.MAX_HEALTH).getModifiers().stream()
				.map(modifier -> modifier.id().toString()).collect(Collectors.toList());
	}

	@Test
	@Order(1)
	void loadingRegistersTheRulesWithDefaultsAndEveryPayload() {
		// The seven scale and boss rules start at -1, which keeps sololeveling's values, while the
		// health cap starts at 0, meaning no limit.
		assertEquals(-1, rules().getInt(AdminGameRules.ENEMY_HEALTH_SCALE));
		assertEquals(-1, rules().getInt(AdminGameRules.ENEMY_DAMAGE_SCALE));
		assertEquals(-1, rules().getInt(AdminGameRules.BOSS_HEALTH_SCALE));
		assertEquals(-1, rules().getInt(AdminGameRules.BOSS_DAMAGE_SCALE));
		assertEquals(-1, rules().getInt(AdminGameRules.BOSS_ARMOR));
		assertEquals(-1, rules().getInt(AdminGameRules.BOSS_ARMOR_TOUGHNESS));
		assertEquals(-1, rules().getInt(AdminGameRules.BOSS_KNOCKBACK));
		assertEquals(0, rules().getInt(AdminGameRules.MAX_HEALTH_CAP));
		for (CustomPacketPayload.Type<?> type : List.of(RuleSnapshotPayload.TYPE, SetRulePayload.TYPE, HealthCapPayload.TYPE,
				PlayerDataPayload.TYPE, ApplyPlayerDataPayload.TYPE, ApplyToLoadedPayload.TYPE)) {
			// A type counts as registered when the registrar finds its id; the id doubles as the
			// failure message.
			assertNotNull(PayloadRegistrar.registered(type.id()), type.id().toString());
		}
	}

	@Test
	@Order(2)
	void panelCommandOpensTheHubForOperatorsOnly() {
		// An unprefixed line runs as Admin, whose hub opens with the live values: enemy scale 150,
		// gate spawning on as 1, boss armor -1.
		game.run("/obtarix panel");
		AdminPanelScreen hub = assertInstanceOf(AdminPanelScreen.class, Minecraft.getInstance().screen);
		assertEquals(150, hub.snapshot().valueOf("soloLevelingEnemyScale"));
		assertEquals(1, hub.snapshot().valueOf("soloGateSpawning"));
		assertEquals(-1, hub.snapshot().valueOf("obtarixBossArmor"));

		game.run("console /obtarix panel");
		game.run("as Steve /obtarix panel");
		// The console has no player to show a screen to, so it gets the player-only error; Steve,
		// no operator, gets an Unknown reply instead.
		assertEquals("[console] ! " + text("obtarix.command.player_only"), LINES.get(0));
		assertTrue(LINES.get(1).startsWith("[Steve] ! Unknown"), LINES.get(1));
	}

	@Test
	@Order(4)
	void setRuleClampsCoercesAndAnswersWithASnapshot() {
		game.run("/obtarix panel");
		AdminPanelScreen hub = (AdminPanelScreen) Minecraft.getInstance().screen;

		// 999 is clamped to the catalog max of 400 for this rule, and 3 to its min of 25.
		PacketDistributor.sendToServer(new SetRulePayload("soloLevelingEnemyScale", 999));
		assertEquals(400, rule("soloLevelingEnemyScale"), "over the max");
		PacketDistributor.sendToServer(new SetRulePayload("soloLevelingEnemyScale", 3));
		assertEquals(25, rule("soloLevelingEnemyScale"), "under the min");
		assertEquals(25, hub.snapshot().valueOf("soloLevelingEnemyScale"), "the reply refreshes the open hub");
		// Sent past the 100000 safety max, the value stops there; unclamped rules skip their
		// catalog range but not this limit.
		PacketDistributor.sendToServer(new SetRulePayload("obtarixBossDamageScale", 500_000));
		assertEquals(100_000, rule("obtarixBossDamageScale"), "unclamped rules stop at the safety max");
		PacketDistributor.sendToServer(new SetRulePayload("soloFatigue", 0));
		// Sending 0 and then -7 ends with the switch on, since any nonzero value counts as true.
		PacketDistributor.sendToServer(new SetRulePayload("soloFatigue", -7));
		assertEquals(1, rule("soloFatigue"), "any nonzero value is true");
		PacketDistributor.sendToServer(new SetRulePayload("noSuchRule", 5));
		// None of the sets above, accepted or not, sent a line back to anyone.
		assertEquals(List.of(), LINES, "an unknown rule is only logged");

		// Sending as Steve needs the client connection switched to him; the finally switches back
		// to game.admin, so a failed send cannot leave later sends coming from Steve.
		Connection.open(game.server, player("Steve"), LINES::add);
		try {
			PacketDistributor.sendToServer(new SetRulePayload("soloFatigue", 0));
		} finally {
			Connection.open(game.server, game.admin, LINES::add);
		}
		assertEquals(1, rule("soloFatigue"), "Steve is no operator");

		// Admin's client picks the cap up in HealthCap, and the other player receives it as a
		// HealthCapPayload line.
		PacketDistributor.sendToServer(new SetRulePayload("obtarixMaxHealthCap", 5000));
		assertEquals(5000, HealthCap.get(), "the cap reaches Admin's client");
		assertEquals(List.of("[to Steve] HealthCapPayload[cap=5000]"), LINES, "and every other player");
		// Restores the default of 0 so later tests run without a cap.
		PacketDistributor.sendToServer(new SetRulePayload("obtarixMaxHealthCap", 0));
	}

	@Test
	@Order(3)
	void joiningMobsGetTheRuleScalingAndApplyReachesLoadedOnes() {
		// 45, 90 and 150 below are 30 times 1.5, 3 and 5, matching the inherited scale of 150 and
		// the rules 300 and 500 read as percents.
		Mob plain = summon("sololeveling:goblin").get(0);
		assertEquals(List.of("sololeveling:scaling/enemy_health"), modifierIds(plain), "-1 keeps sololeveling's");
		assertEquals(45.0F, plain.getMaxHealth());

		PacketDistributor.sendToServer(new SetRulePayload("obtarixEnemyHealthScale", 300));
		Mob scaled = summon("sololeveling:goblin").get(1);
		assertEquals(List.of("obtarix:enemy_health"), modifierIds(scaled));
		assertEquals(90.0F, scaled.getMaxHealth());
		// A mob joining with new scaling starts at full health rather than at its old value.
		assertEquals(90.0F, scaled.getHealth(), "health is refilled");

		// Boss armor is a flat axis, so 5 becomes an ADD_VALUE modifier of 5; the boss's health
		// keeps sololeveling's modifier because only the enemy rule changed.
		PacketDistributor.sendToServer(new SetRulePayload("obtarixBossArmor", 5));
		Mob boss = summon("sololeveling:igris").get(2);
		assertEquals(List.of("sololeveling:scaling/boss_health"), modifierIds(boss));
		assertEquals(List.of(new AttributeModifier(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("obtarix",
				"boss_armor"), 5, AttributeModifier.Operation.ADD_VALUE)),
				List.copyOf(boss.getAttribute(Attributes.ARMOR).getModifiers()), "a flat axis takes the rule as it is");
		Mob cow = summon("minecraft:cow").get(3);

		PacketDistributor.sendToServer(new SetRulePayload("obtarixEnemyHealthScale", 500));
		PacketDistributor.sendToServer(new SetRulePayload("obtarixBossArmor", -1));
		// Apply moves both goblins to 500, drops the boss armor modifier now that the rule is -1,
		// and reports 3 although four mobs are loaded.
		PacketDistributor.sendToServer(new ApplyToLoadedPayload());
		assertEquals(List.of("[Admin] " + text("obtarix.applied", 3)), LINES.subList(LINES.size() - 1, LINES.size()));
		assertEquals(150.0F, plain.getMaxHealth());
		assertEquals(List.of("obtarix:enemy_health"), modifierIds(plain));
		assertEquals(150.0F, scaled.getMaxHealth());
		assertEquals(List.of(), List.copyOf(boss.getAttribute(Attributes.ARMOR).getModifiers()), "-1 removes ours");
		assertEquals(List.of(), modifierIds(cow));
		// Damage is set by hand; a second apply with the rules unchanged leaves health at 10
		// instead of refilling it.
		scaled.setHealth(10.0F);
		PacketDistributor.sendToServer(new ApplyToLoadedPayload());
		assertEquals(10.0F, scaled.getHealth(), "a mob whose scaling is unchanged keeps its damage");
		// Puts the enemy scale back to -1 so the later tests see sololeveling's scaling again.
		PacketDistributor.sendToServer(new SetRulePayload("obtarixEnemyHealthScale", -1));
	}

	@Test
	@Order(5)
	void viewPlayerSendsTheSheetToTheSenderOrSaysWhyNot() {
		game.run("/obtarix viewplayer Steve");
		PlayerDataScreen screen = assertInstanceOf(PlayerDataScreen.class, Minecraft.getInstance().screen);
		assertEquals("Steve", screen.payload().name());
		assertEquals(PlayerDataAccess.read(player("Steve")), screen.payload().data());
		// The choices hold 6 class ids but only 5 legacy Classes entries.
		assertEquals(6, screen.payload().choices().getList("hunterClassId", 10).size());
		assertEquals(5, screen.payload().choices().getList("Classes", 10).size(), "the class without a legacy id is left out");

		// Ghost joins with a random UUID and no saved sheet, giving the no_data reply; removing
		// him afterward leaves only Admin and Steve for later tests.
		ServerPlayer ghost = new ServerPlayer(game.server, game.server.overworld(),
				new GameProfile(UUID.randomUUID(), "Ghost"), 0);
		game.server.getPlayerList().add(ghost);
		// Nobody is not online, which gives the gone reply.
		game.run("/obtarix viewplayer Nobody");
		game.run("/obtarix viewplayer Ghost");
		game.run("console /obtarix viewplayer Steve");
		game.server.getPlayerList().remove(ghost);
		assertEquals(List.of("[Admin] ! " + text("obtarix.player.gone"), "[Admin] ! " + text("obtarix.player.no_data", "Ghost"),
				"[console] ! " + text("obtarix.command.player_only")), LINES);
	}

	@Test
	@Order(6)
	void applyPlayerDataWritesOnlyChangedExistingFieldsAndKeepsTheClassMatched() {
		ServerPlayer steve = player("Steve");
		CompoundTag changes = new CompoundTag();
		changes.putDouble("Strength", 25.0);
		changes.putDouble("Vitality", 10.0);
		changes.putDouble("madeUp", 1.0);
		changes.putString("hunterClassId", "sololeveling:mage");
		// Four keys are sent, but only 2 fields are reported changed; madeUp, absent from the
		// sheet, is never written.
		PacketDistributor.sendToServer(new ApplyPlayerDataPayload(steve.getUUID(), changes));

		CompoundTag sheet = PlayerDataAccess.read(steve);
		assertEquals(25.0, sheet.getDouble("Strength"));
		// Setting the mage class id also moves the legacy Classes index to 2.
		assertEquals(2.0, sheet.getDouble("Classes"), "the legacy index follows the class id");
		assertFalse(sheet.contains("madeUp"));
		assertEquals(List.of("[Admin] " + text("obtarix.player.applied", 2, "Steve")), LINES);

		CompoundTag legacy = new CompoundTag();
		legacy.putDouble("Classes", 1.0);
		// The reverse also holds: writing Classes 1 sets hunterClassId to the assassin.
		PacketDistributor.sendToServer(new ApplyPlayerDataPayload(steve.getUUID(), legacy));
		assertEquals("sololeveling:assassin", PlayerDataAccess.read(steve).getString("hunterClassId"));

		// Applying while Steve is logged out yields the gone reply, the fourth line of this test;
		// logging him back in leaves the player list as it was.
		game.run("logout Steve");
		PacketDistributor.sendToServer(new ApplyPlayerDataPayload(steve.getUUID(), changes));
		game.run("login Steve");
		assertEquals("[Admin] " + text("obtarix.player.gone"), LINES.get(3));
		// A random UUID matches no online player, so getPlayer returns null.
		assertNull(game.server.getPlayerList().getPlayer(UUID.randomUUID()));
	}
}
