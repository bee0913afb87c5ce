package net.obtarix.init;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;
import net.solocraft.init.SololevelingModGameRules;

/**
 * The game rules the panel offers, grouped into sections, with the range and
 * presentation of each.
 */
public final class RuleCatalog {
	/** How a rule is edited.
	 *
	 * <ul>
	 *   <li>BOOL -- a switch.</li>
	 *   <li>INT -- a slider between its bounds.</li>
	 *   <li>CHOICE -- one of a fixed number of labelled options.</li>
	 * </ul>*/
	public enum Kind {
		BOOL, INT, CHOICE
	}

	/**
	 * min and max bound the editor: BOOL is always 0 to 1, and CHOICE is 0 to choices - 1. ours is
	 * true only for AdminGameRules keys, label is set only for dungeon-mod entries, and choices is
	 * 0 except for CHOICE.
	 */
	public record Entry(GameRules.Key<?> key, Kind kind, int min, int max, boolean ours, int choices, boolean unclamped, String label, String sentinelKey) {
		/**
		 * Whether a special value of the rule is shown as text, under {@code sentinelKey}, rather than as a number.
		 */
		public boolean hasSentinel() {
			return sentinelKey != null;
		}

		public String id() {
			return key.getId();
		}

		/** Label key of the {@code index}th option of a CHOICE rule: {@code obtarix.choice.<rule id>.<index>}. */
		public String choiceKey(int index) {
			return "obtarix.choice." + id() + "." + index;
		}

		/** Display name key: {@code obtarix.rule.<rule id>}. */
		public String translationKey() {
			return "obtarix.rule." + id();
		}
	}

	public record Section(String id, List<Entry> entries, String label) {
		/**
		 * Section title key: {@code obtarix.section.<id>}.
		 *
		 * <p>Not used for a section that carries its own label.
		 */
		public String translationKey() {
			return "obtarix.section." + id;
		}

		/**
		 * The label as literal text when one is set, otherwise the translated title.
		 */
		public Component title() {
			return label != null ? Component.literal(label) : Component.translatable(translationKey());
		}
	}

	/**
	 * Insertion order is section order, then foreign pages. A repeated id replaces the entry but
	 * keeps its first position.
	 */
	private static final Map<String, Entry> BY_ID = new LinkedHashMap<>();
	private static final List<Section> SECTIONS = new ArrayList<>();

	/**
	 * The dungeon mod's rules, found at runtime by {@link ForeignRules}.
	 */
	private static final List<Section> FOREIGN = new ArrayList<>();

	//Slider bounds of the percentage rules
	private static final int PERCENT_MIN = 25;
	private static final int PERCENT_MAX = 400;

	/**
	 * Slider maximum of the enemy and boss scale rules.
	 */
	private static final int SCALE_MAX = 1000;

	private RuleCatalog() {}

	/**
	 * The level cap; {@code 0} means no limit.
	 */
	private static Entry levelCapRule() {
		// Ranges 0 to 300, with 0 shown through the sentinel text.
		return new Entry(SololevelingModGameRules.SOLO_LEVELING_LEVEL_CAP, Kind.INT, 0, 300, false, 0, false, null, "obtarix.value.unlimited");
	}

	/**
	 * The maximum health cap; {@code 0} means no cap.
	 */
	private static Entry healthCapRule() {
		// Ranges up to 20,000; 0 is shown as no limit.
		return new Entry(AdminGameRules.MAX_HEALTH_CAP, Kind.INT, 0, 20_000, true, 0, true, null, "obtarix.value.no_limit");
	}

	/**
	 * An enemy or boss scale rule; its lowest value, {@code INHERIT}, keeps the built-in scaling.
	 */
	private static Entry scaleRule(GameRules.Key<GameRules.IntegerValue> key) {
		// Ranges -1 to 1000, and -1 shows the inherit text.
		return new Entry(key, Kind.INT, AdminGameRules.INHERIT, SCALE_MAX, true, 0, true, null, "obtarix.value.inherit");
	}

	/**
	 * A non-empty SECTIONS marks the catalog as built, and synchronized makes concurrent first
	 * calls build it once. This reads AdminGameRules keys, which are null until their registration
	 * work has run; a null key fails in section() at entry.id().
	 */
	private static synchronized void ensureBuilt() {
		if (!SECTIONS.isEmpty()) {
			return;
		}
		section("enemies",
				intRule(SololevelingModGameRules.SOLO_LEVELING_ENEMY_SCALE, PERCENT_MIN, PERCENT_MAX),
				scaleRule(AdminGameRules.ENEMY_HEALTH_SCALE),
				scaleRule(AdminGameRules.ENEMY_DAMAGE_SCALE),
				intRule(SololevelingModGameRules.SOLO_LEVELING_BOSS_POWER, PERCENT_MIN, PERCENT_MAX),
				scaleRule(AdminGameRules.BOSS_HEALTH_SCALE),
				scaleRule(AdminGameRules.BOSS_DAMAGE_SCALE),
				ourInt(AdminGameRules.BOSS_ARMOR, AdminGameRules.INHERIT, 30),
				ourInt(AdminGameRules.BOSS_ARMOR_TOUGHNESS, AdminGameRules.INHERIT, 20),
				ourInt(AdminGameRules.BOSS_KNOCKBACK, AdminGameRules.INHERIT, 100),
				healthCapRule());

		section("progression",
				boolRule(SololevelingModGameRules.SOLO_LEVELING_STORY_MODE),
				choiceRule(SololevelingModGameRules.SOLO_LEVELING_PROGRESSION_PRESET, 3),
				choiceRule(SololevelingModGameRules.SOLO_LEVELING_DIFFICULTY_PRESET, 4),
				intRule(SololevelingModGameRules.SOLO_LEVELING_XP_MULTIPLIER, AdminGameRules.INHERIT, 50),
				levelCapRule(),
				intRule(SololevelingModGameRules.SOLO_LEVELING_JOB_CHANGE_LEVEL, 1, 1000),
				intRule(SololevelingModGameRules.SOLO_LEVELING_JOB_CHANGE_POINTS, 0, 100));

		section("ranks",
				boolRule(SololevelingModGameRules.SOLO_LEVELING_LORE_ACCURATE_RANKS),
				boolRule(SololevelingModGameRules.SOLO_LEVELING_RANKED_GATES),
				intRule(SololevelingModGameRules.SOLO_LEVELING_MONARCH_LIMIT, 0, 100),
				intRule(SololevelingModGameRules.SOLO_LEVELING_RANK_ODDS_E, 0, 100),
				intRule(SololevelingModGameRules.SOLO_LEVELING_RANK_ODDS_D, 0, 100),
				intRule(SololevelingModGameRules.SOLO_LEVELING_RANK_ODDS_C, 0, 100),
				intRule(SololevelingModGameRules.SOLO_LEVELING_RANK_ODDS_B, 0, 100),
				intRule(SololevelingModGameRules.SOLO_LEVELING_RANK_ODDS_A, 0, 100),
				intRule(SololevelingModGameRules.SOLO_LEVELING_RANK_ODDS_S, 0, 100));

		section("gates",
				boolRule(SololevelingModGameRules.SOLO_GATE_SPAWNING),
				boolRule(SololevelingModGameRules.SOLO_GATE_NOTIFICATION),
				intRule(SololevelingModGameRules.SOLO_GATE_DELAY, 0, 6000),
				boolRule(SololevelingModGameRules.SOLO_DUNGEON_PROGRESSION_ONLY),
				boolRule(SololevelingModGameRules.SOLO_DUNGEON_BREAK),
				boolRule(SololevelingModGameRules.SOLO_DAILY_QUEST));

		section("world",
				boolRule(SololevelingModGameRules.DISABLE_BLOCK_BREAKING),
				boolRule(SololevelingModGameRules.SOLO_WORLD_GRIEFING),
				boolRule(SololevelingModGameRules.SOLO_ABILITY_DESTRUCTION),
				choiceRule(SololevelingModGameRules.SOLO_ABILITY_DESTRUCTION_MODE, 3),
				boolRule(SololevelingModGameRules.SOLO_MISC_ITEMS));

		section("players",
				choiceRule(SololevelingModGameRules.SOLO_LEVELING_DEATH_RULES, 3),
				boolRule(SololevelingModGameRules.SOLO_FATIGUE),
				boolRule(SololevelingModGameRules.SOLO_PUNISHMENT),
				boolRule(SololevelingModGameRules.SOLO_BLOOD_EFFECTS));

		// ForeignRules calls foreignSection, which fills BY_ID, so foreign entries follow the
		// built-in ones in allEntries.
		FOREIGN.addAll(ForeignRules.sections());
	}

	private static void section(String id, Entry... entries) {
		List<Entry> list = List.of(entries);
		for (Entry entry : list) {
			BY_ID.put(entry.id(), entry);
		}
		SECTIONS.add(new Section(id, list, null));
	}

	private static Entry boolRule(GameRules.Key<GameRules.BooleanValue> key) {
		return new Entry(key, Kind.BOOL, 0, 1, false, 0, false, null, null);
	}

	private static Entry intRule(GameRules.Key<GameRules.IntegerValue> key, int min, int max) {
		return new Entry(key, Kind.INT, min, max, false, 0, false, null, null);
	}

	private static Entry choiceRule(GameRules.Key<GameRules.IntegerValue> key, int choices) {
		// Three choices give the range 0 to 2 and the keys obtarix.choice.<id>.0 to .2.
		return new Entry(key, Kind.CHOICE, 0, choices - 1, false, choices, false, null, null);
	}

	/**
	 * A rule of this mod whose range always reaches down to its {@code INHERIT} sentinel.
	 */
	private static Entry ourInt(GameRules.Key<GameRules.IntegerValue> key, int min, int max) {
		// Math.min keeps the lower bound at or below INHERIT, so a min of 0 becomes -1.
		return new Entry(key, Kind.INT, Math.min(min, AdminGameRules.INHERIT), max, true, 0, false, null, "obtarix.value.inherit");
	}

	/** The panel's sections, built once and in order. */
	public static List<Section> sections() {
		ensureBuilt();
		// A copy, so callers cannot change the catalog.
		return List.copyOf(SECTIONS);
	}

	/**
	 * The dungeon mod's rules, sectioned for their own page.
	 *
	 * <p>Empty unless that mod is present.
	 */
	public static List<Section> foreignSections() {
		ensureBuilt();
		return List.copyOf(FOREIGN);
	}

	/**
	 * Whether there is anything for the foreign page to show.
	 */
	public static boolean hasForeignPage() {
		// Builds the whole catalog if that has not happened yet.
		return !foreignSections().isEmpty();
	}

	/**
	 * A switch for a dungeon rule, shown with the given label instead of a translation.
	 */
	public static Entry foreignBool(GameRules.Key<?> key, String label) {
		return new Entry(key, Kind.BOOL, 0, 1, false, 0, false, label, null);
	}

	/**
	 * A slider for a dungeon rule between {@code min} and {@code max}, marked unclamped and shown with the given label.
	 */
	public static Entry foreignInt(GameRules.Key<?> key, String label, int min, int max) {
		return new Entry(key, Kind.INT, min, max, false, 0, true, label, null);
	}

	/**
	 * One page of foreign rules.
	 *
	 * <p>Its entries are registered so {@link #byId} finds them like any other.
	 */
	public static Section foreignSection(String id, List<Entry> entries, String label) {
		// Copied so the section does not depend on the caller's list, such as a subList view.
		List<Entry> list = List.copyOf(entries);
		for (Entry entry : list) {
			BY_ID.put(entry.id(), entry);
		}
		return new Section(id, list, label);
	}

	/**
	 * Resolves a rule id to its entry, or {@code null} for an id that is not offered.
	 */
	public static Entry byId(String id) {
		ensureBuilt();
		return BY_ID.get(id);
	}

	public static List<Entry> allEntries() {
		ensureBuilt();
		return List.copyOf(BY_ID.values());
	}
}
