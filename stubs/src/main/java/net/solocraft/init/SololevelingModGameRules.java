// Stand-in for the sololeveling mod's game rules: each registered under the camelCase of its field
// name, booleans for its switches and integers otherwise. Loading the class registers them.
package net.solocraft.init;

import net.minecraft.world.level.GameRules;

public final class SololevelingModGameRules {
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_ENEMY_SCALE = GameRules.register("soloLevelingEnemyScale",
            GameRules.Category.MISC, GameRules.IntegerValue.create(150));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_BOSS_POWER = GameRules.register("soloLevelingBossPower",
            GameRules.Category.MISC, GameRules.IntegerValue.create(200));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_LEVELING_STORY_MODE = GameRules.register("soloLevelingStoryMode",
            GameRules.Category.MISC, GameRules.BooleanValue.create(false));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_PROGRESSION_PRESET = GameRules.register("soloLevelingProgressionPreset",
            GameRules.Category.MISC, GameRules.IntegerValue.create(1));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_DIFFICULTY_PRESET = GameRules.register("soloLevelingDifficultyPreset",
            GameRules.Category.MISC, GameRules.IntegerValue.create(1));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_XP_MULTIPLIER = GameRules.register("soloLevelingXpMultiplier",
            GameRules.Category.MISC, GameRules.IntegerValue.create(1));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_LEVEL_CAP = GameRules.register("soloLevelingLevelCap",
            GameRules.Category.MISC, GameRules.IntegerValue.create(0));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_JOB_CHANGE_LEVEL = GameRules.register("soloLevelingJobChangeLevel",
            GameRules.Category.MISC, GameRules.IntegerValue.create(40));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_JOB_CHANGE_POINTS = GameRules.register("soloLevelingJobChangePoints",
            GameRules.Category.MISC, GameRules.IntegerValue.create(5));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_LEVELING_LORE_ACCURATE_RANKS = GameRules.register("soloLevelingLoreAccurateRanks",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_LEVELING_RANKED_GATES = GameRules.register("soloLevelingRankedGates",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_MONARCH_LIMIT = GameRules.register("soloLevelingMonarchLimit",
            GameRules.Category.MISC, GameRules.IntegerValue.create(1));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_RANK_ODDS_E = GameRules.register("soloLevelingRankOddsE",
            GameRules.Category.MISC, GameRules.IntegerValue.create(40));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_RANK_ODDS_D = GameRules.register("soloLevelingRankOddsD",
            GameRules.Category.MISC, GameRules.IntegerValue.create(25));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_RANK_ODDS_C = GameRules.register("soloLevelingRankOddsC",
            GameRules.Category.MISC, GameRules.IntegerValue.create(15));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_RANK_ODDS_B = GameRules.register("soloLevelingRankOddsB",
            GameRules.Category.MISC, GameRules.IntegerValue.create(10));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_RANK_ODDS_A = GameRules.register("soloLevelingRankOddsA",
            GameRules.Category.MISC, GameRules.IntegerValue.create(7));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_RANK_ODDS_S = GameRules.register("soloLevelingRankOddsS",
            GameRules.Category.MISC, GameRules.IntegerValue.create(3));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_GATE_SPAWNING = GameRules.register("soloGateSpawning",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_GATE_NOTIFICATION = GameRules.register("soloGateNotification",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_GATE_DELAY = GameRules.register("soloGateDelay",
            GameRules.Category.MISC, GameRules.IntegerValue.create(1200));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_DUNGEON_PROGRESSION_ONLY = GameRules.register("soloDungeonProgressionOnly",
            GameRules.Category.MISC, GameRules.BooleanValue.create(false));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_DUNGEON_BREAK = GameRules.register("soloDungeonBreak",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_DAILY_QUEST = GameRules.register("soloDailyQuest",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> DISABLE_BLOCK_BREAKING = GameRules.register("disableBlockBreaking",
            GameRules.Category.MISC, GameRules.BooleanValue.create(false));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_WORLD_GRIEFING = GameRules.register("soloWorldGriefing",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_ABILITY_DESTRUCTION = GameRules.register("soloAbilityDestruction",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_ABILITY_DESTRUCTION_MODE = GameRules.register("soloAbilityDestructionMode",
            GameRules.Category.MISC, GameRules.IntegerValue.create(0));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_MISC_ITEMS = GameRules.register("soloMiscItems",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.IntegerValue> SOLO_LEVELING_DEATH_RULES = GameRules.register("soloLevelingDeathRules",
            GameRules.Category.MISC, GameRules.IntegerValue.create(0));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_FATIGUE = GameRules.register("soloFatigue",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_PUNISHMENT = GameRules.register("soloPunishment",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));
    public static final GameRules.Key<GameRules.BooleanValue> SOLO_BLOOD_EFFECTS = GameRules.register("soloBloodEffects",
            GameRules.Category.MISC, GameRules.BooleanValue.create(true));

    private SololevelingModGameRules() {
    }

    /** Loads the class, which registers the rules. */
    public static void load() {
    }
}
