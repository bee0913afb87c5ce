package net.obtarix.init;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.level.GameRules;
import net.neoforged.fml.ModList;

/**
 * The game rules of the dungeon mod, found at runtime.
 *
 * <p>Every {@value #DUNGEONS_MODID} rule is lifted from the registry and sorted
 * by keyword into areas, each served as one or more pages.
 */
public final class ForeignRules {
	/** Mod id of the dungeon mod whose rules are listed. */
	public static final String DUNGEONS_MODID = "slrdungeons";

	/** Prefix of the foreign rule ids. */
	private static final String FOREIGN_PREFIX = "slr";

	/** Prefix of this mod's own rules, which are skipped. */
	private static final String OUR_PREFIX = "obtarix";

	/** Slider maximum for foreign integer rules. */
	private static final int WIDE_MAX = 1_000;

	/** Rules per page. */
	private static final int MAX_ROWS = 12;

	/** Area -> keywords matched against the rule id; the first match wins.
	 *
	 * <p>This order is the order of the pages.
	 */
	private static final Map<String, String[]> GROUPS = new LinkedHashMap<>();
	static {
		GROUPS.put("guild", new String[] { "guild" });
		// Matching is by substring and the first area wins, so order matters. slrDungeonLootBonus
		// contains both "dungeon" and "loot" and lands in dungeons.
		GROUPS.put("gates", new String[] { "gate", "instance", "prune", "seeding", "nearby", "range", "reserve", "lifetime" });
		GROUPS.put("dungeons", new String[] { "dungeon", "jeju", "vanilla", "double", "enabled", "break" });
		GROUPS.put("loot", new String[] { "rune", "crystal", "artifact", "star", "mana", "trader", "loot" });
		GROUPS.put("scaling", new String[] { "health", "damage", "champion", "party", "spread", "bonus", "percent", "level" });
		GROUPS.put("progress", new String[] { "monarch", "authority", "famous", "npc", "quest", "story", "cinematic", "title", "ascension", "hunter" });
	}

	private ForeignRules() {}

	public static boolean dungeonsPresent() {
		// A null ModList counts as the dungeon mod being absent.
		return ModList.get() != null && ModList.get().isLoaded(DUNGEONS_MODID);
	}

	/**
	 * The dungeon rules as sections, or an empty list when the mod is absent.
	 *
	 * <p>Grouped by area in {@link #GROUPS}'s order, bigger groups broken into numbered pages. An area with no rules gets no page.
	 */
	public static List<RuleCatalog.Section> sections() {
		if (!dungeonsPresent()) {
			return List.of();
		}

		//Pre-seeded so the pages land in GROUPS' order rather than visit order
		Map<String, List<RuleCatalog.Entry>> grouped = new LinkedHashMap<>();
		for (String id : GROUPS.keySet()) {
			grouped.put(id, new ArrayList<>());
		}
		// Added last, so unmatched rules form the final pages.
		grouped.put("misc", new ArrayList<>());

		GameRules.visitGameRuleTypes(new GameRules.GameRuleTypeVisitor() {
			@Override
			public <T extends GameRules.Value<T>> void visit(GameRules.Key<T> key, GameRules.Type<T> type) {
				String id = key.getId();
				// Any id starting with slr qualifies, whatever mod registered it. This mod's own
				// obtarix ids also match the prefix and are dropped here.
				if (!id.startsWith(FOREIGN_PREFIX) || id.startsWith(OUR_PREFIX)) {
					return;
				}
				//A fresh value of the rule, only used to tell its kind
				GameRules.Value<T> declared = type.createRule();
				// Any value that is not a BooleanValue is treated as INT.
				RuleCatalog.Kind kind = declared instanceof GameRules.BooleanValue ? RuleCatalog.Kind.BOOL : RuleCatalog.Kind.INT;
				RuleCatalog.Entry entry = kind == RuleCatalog.Kind.BOOL
						? RuleCatalog.foreignBool(key, prettify(id))
						: RuleCatalog.foreignInt(key, prettify(id), 0, WIDE_MAX);

				// groupFor only returns GROUPS keys or misc, all of which are pre-seeded, so get
				// never yields null.
				grouped.get(groupFor(id)).add(entry);
			}
		});

		List<RuleCatalog.Section> sections = new ArrayList<>();
		for (Map.Entry<String, List<RuleCatalog.Entry>> group : grouped.entrySet()) {
			List<RuleCatalog.Entry> entries = group.getValue();
			if (entries.isEmpty()) {
				continue;
			}
			// Pages hold MAX_ROWS each, so 30 rules give pages 1, 2 and 3 holding 12, 12 and 6.
			for (int start = 0, page = 1; start < entries.size(); start += MAX_ROWS, page++) {
				// subList is a view; foreignSection copies it.
				List<RuleCatalog.Entry> slice = entries.subList(start, Math.min(entries.size(), start + MAX_ROWS));
				//Numbered only when the group spans more than one page
				String label = title(group.getKey()) + (entries.size() > MAX_ROWS ? " " + page : "");
				// The id always carries the page number, even for a single page, e.g.
				// dungeon_guild1.
				sections.add(RuleCatalog.foreignSection("dungeon_" + group.getKey() + page, slice, label));
			}
		}
		return sections;
	}

	/**
	 * The area whose keyword first appears in the rule id, or {@code misc}.
	 */
	private static String groupFor(String id) {
		// Locale.ROOT keeps the lowering independent of the default locale.
		String lower = id.toLowerCase(Locale.ROOT);
		for (Map.Entry<String, String[]> group : GROUPS.entrySet()) {
			for (String term : group.getValue()) {
				if (lower.contains(term)) {
					return group.getKey();
				}
			}
		}
		return "misc";
	}

	private static String title(String group) {
		return switch (group) {
			case "guild" -> "Guilds";
			case "gates" -> "Gates & Instances";
			case "dungeons" -> "Dungeon Rules";
			case "loot" -> "Loot & Runes";
			case "scaling" -> "Dungeon Scaling";
			case "progress" -> "Progression";
			default -> "Other";
		};
	}

	/**
	 * A display name made from a rule id.
	 *
	 * <p>{@code slrDungeonLootBonus} becomes {@code Dungeon Loot Bonus}.
	 */
	static String prettify(String id) {
		String body = id.startsWith(FOREIGN_PREFIX) ? id.substring(FOREIGN_PREFIX.length()) : id;
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < body.length(); i++) {
			char c = body.charAt(i);
			// A space goes only before a capital that follows a non-capital, so runs of capitals
			// stay together: slrMaxHPBonus becomes Max HPBonus.
			if (i > 0 && Character.isUpperCase(c) && !Character.isUpperCase(body.charAt(i - 1))) {
				out.append(' ');
			}
			// The first character is uppercased, so slrfoo reads Foo.
			out.append(i == 0 ? Character.toUpperCase(c) : c);
		}
		return out.toString();
	}
}
