// Stand-in for the sololeveling mod's entry class: registers its game rules when constructed.
package net.solocraft;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.solocraft.init.SololevelingModGameRules;

@Mod("sololeveling")
public class SololevelingMod {
    public SololevelingMod(IEventBus modBus) {
        SololevelingModGameRules.load();
    }
}
