// Stand-in for the slrdungeons mod: it only registers its slr* game rules when constructed.
package net.slrdungeons;

import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("slrdungeons")
public class SlrDungeonsMod {
    public SlrDungeonsMod(IEventBus modBus) {
        for (String name : new String[] {"slrGuildCreation", "slrGateLifetime", "slrInstancePruneTicks",
                "slrDungeonLootBonus", "slrJejuIslandRaid", "slrRuneDropChance", "slrManaCrystalValue",
                "slrChampionHealthPercent", "slrPartySpreadBonus", "slrQuestChainLength", "slrWeatherSync"}) {
            GameRules.register(name, GameRules.Category.MISC, GameRules.IntegerValue.create(10));
        }
        for (String name : new String[] {"slrGuildWars", "slrDungeonBreakEnabled", "slrMonarchEvents"}) {
            GameRules.register(name, GameRules.Category.MISC, GameRules.BooleanValue.create(true));
        }
    }
}
