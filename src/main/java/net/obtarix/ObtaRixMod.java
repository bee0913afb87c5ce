/*
 * Wires the mod into NeoForge when it is constructed: game rules and network payloads register
 * through listeners on the mod bus, while the scaling, command and lifecycle handler classes go on
 * the global game event bus.
 */
package net.obtarix;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.obtarix.command.AdminCommand;
import net.obtarix.init.AdminGameRules;
import net.obtarix.network.AdminNetwork;
import net.obtarix.server.ScalingOverride;
import net.obtarix.server.ServerLifecycle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Mod entry point: registers the game rules, the network payloads and the server event handlers. */
@Mod(ObtaRixMod.MODID)
public class ObtaRixMod {
    public static final String MODID = "obtarix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public ObtaRixMod(IEventBus modBus) {
        modBus.addListener(AdminGameRules::register);
        modBus.addListener(AdminNetwork::register);
        // Registering a Class rather than an instance subscribes only its static handler methods.
        NeoForge.EVENT_BUS.register(ScalingOverride.class);
        NeoForge.EVENT_BUS.register(AdminCommand.class);
        NeoForge.EVENT_BUS.register(ServerLifecycle.class);
    }
}
