package net.obtarix.init;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sorts a player's data fields into named groups, with the most important
 * fields pinned to the top of their group.
 */
public final class PlayerFieldCatalog {
	/**
	 * Fields that lead their group, in this order, ahead of the sorted rest.
	 */
	private static final Map<String, String[]> PINNED = new LinkedHashMap<>();
	static {
		// Pinned names are matched exactly, case included. A listed field the player lacks is
		// simply skipped.
		PINNED.put("progression", new String[] { "Level", "prevLevel", "Xp", "MaxXP", "xpmultiplier", "HunterRank", "prevRank", "systemReleased", "Classes", "hunterClassId", "classStyle", "mageSpecialization", "SkillPoints", "jobadvpoint", "JOB", "JobChange_timer" });
		PINNED.put("stats", new String[] { "Strength", "Vitality", "Intelligence", "perception", "Speed", "MP", "Mana", "manaregen", "Fatigue", "resistance", "sl_EVA", "investvalue" });
		PINNED.put("currency", new String[] { "golds", "Money" });
	}

	/**
	 * Where the remaining fields fall, by keyword.
	 *
	 * <p>Groups are checked in order and the first match wins.
	 */
	private static final Map<String, String[]> GROUPS = new LinkedHashMap<>();
	static {
		// The first match wins across groups. ShadowLevel goes to progression through "level", and
		// dashCooldown goes to skills before combat can see "dash".
		GROUPS.put("progression", new String[] { "level", "xp", "rank", "class", "job", "progression_", "skillpoint", "released", "awaken", "title", "prevlevel" });
		GROUPS.put("stats", new String[] { "strength", "vitality", "intelligence", "perception", "resistance", "fatigue", "mana", "eva", "invest", "speed" });
		GROUPS.put("currency", new String[] { "gold", "money", "shopitem", "exchange", "reward" });
		GROUPS.put("shadows", new String[] { "shadow", "igris", "beru", "kaisel", "summon", "orc", "tusk", "polarbear", "wolf", "monarch", "golem", "spider", "phantom" });
		GROUPS.put("quests", new String[] { "quest", "daily", "mission", "radiru", "task", "gift", "dialogue" });
		GROUPS.put("dungeons", new String[] { "dun", "dungeon", "instance", "dkc", "boss", "lastkilled", "gate" });
		GROUPS.put("skills", new String[] { "ab1", "ab2", "ab3", "ab4", "abilit", "skill", "pslot", "pselected", "cooldown", "domain", "form", "vessel", "curse", "imbue" });
		// Short terms such as "cd" and "timer" match anywhere in a name; the groups above take
		// precedence.
		GROUPS.put("combat", new String[] { "berserk", "guard", "dash", "rush", "slash", "punch", "leap", "charge", "melee", "paralyze", "combat", "attack", "strike", "bash", "fury", "rage", "timer", "cd" });
		GROUPS.put("interface", new String[] { "hud", "overlay", "override", "eyes", "selection", "shown", "info", "page", "cycle", "alpha" });
		GROUPS.put("position", new String[] { "fx", "fy", "fz", "tx", "ty", "tz", "deathx", "deathy", "deathz", "rx", "rz", "randplayer", "cords" });
	}

	private PlayerFieldCatalog() {}

	/**
	 * One group of fields; its title key is {@code obtarix.fieldgroup.<id>}.
	 */
	public record Group(String id, List<String> fields) {
		public String translationKey() {
			return "obtarix.fieldgroup." + id;
		}
	}

	/**
	 * Arrange a player's fields into groups.
	 *
	 * <p>The pinned fields are lifted out first, in the order they are
	 * listed rather than alphabetical. The rest sort within their group; a group left empty is not
	 * offered.
	 */
	public static List<Group> group(Iterable<String> keys) {
		// Buckets are created from GROUPS only, so every PINNED group id must also be a GROUPS
		// key, or the get below returns null.
		Map<String, List<String>> buckets = new LinkedHashMap<>();
		for (String id : GROUPS.keySet()) {
			buckets.put(id, new ArrayList<>());
		}
		buckets.put("other", new ArrayList<>());

		List<String> remaining = new ArrayList<>();
		// Copied so that removals never touch the caller's keys.
		for (String key : keys) {
			remaining.add(key);
		}

		for (Map.Entry<String, String[]> pinned : PINNED.entrySet()) {
			for (String field : pinned.getValue()) {
				//Removed so a pinned field is not listed a second time below
				if (remaining.remove(field)) {
					buckets.get(pinned.getKey()).add(field);
				}
			}
		}

		// Sorting before bucketing keeps each bucket's unpinned fields alphabetical, ignoring
		// case, after its pinned ones.
		remaining.sort(String::compareToIgnoreCase);
		for (String key : remaining) {
			buckets.get(groupFor(key)).add(key);
		}

		List<Group> groups = new ArrayList<>();
		for (Map.Entry<String, List<String>> bucket : buckets.entrySet()) {
			if (!bucket.getValue().isEmpty()) {
				groups.add(new Group(bucket.getKey(), List.copyOf(bucket.getValue())));
			}
		}
		return groups;
	}

	private static String groupFor(String field) {
		String lower = field.toLowerCase(Locale.ROOT);
		for (Map.Entry<String, String[]> group : GROUPS.entrySet()) {
			for (String term : group.getValue()) {
				if (lower.contains(term)) {
					return group.getKey();
				}
			}
		}
		return "other";
	}

	/**
	 * Description key, i.e. {@code obtarix.field.<name>}.
	 */
	public static String descriptionKey(String field) {
		return "obtarix.field." + field;
	}
}
