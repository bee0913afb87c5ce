/*
 * Registers the /obtarix command, which only permission-level-2 sources can use, with two
 * subcommands, panel and viewplayer. Each subcommand answers by sending a payload to the player
 * who ran it. Both handlers first require the source to be a player; otherwise they send a
 * translated failure and return 0. viewplayer then resolves the target, reads its data through
 * PlayerDataAccess, and sends that data with the target's UUID, name and
 * PlayerDataAccess.choices().
 */
package net.obtarix.command;

import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.obtarix.network.AdminNetwork;
import net.obtarix.network.PlayerDataPayload;
import net.obtarix.server.PlayerDataAccess;

public final class AdminCommand {
	private AdminCommand() {}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// The permission check sits on the root literal, so it gates panel and viewplayer alike;
		// without it, any player could open the panel or read others' data.
		event.getDispatcher().register(
				Commands.literal("obtarix")
						.requires(source -> source.hasPermission(2))
						.then(Commands.literal("panel")
								.executes(AdminCommand::openPanel))
						.then(Commands.literal("viewplayer")
								.then(Commands.argument("player", EntityArgument.player())
										.executes(AdminCommand::viewPlayer)))
		);
	}

	private static int openPanel(CommandContext<CommandSourceStack> context) {
		ServerPlayer sender = context.getSource().getPlayer();
		if (sender == null) {
			context.getSource().sendFailure(Component.translatable("obtarix.command.player_only"));
			return 0;
		}
		// The snapshot is built from the sender's own server and goes only to the sender.
		PacketDistributor.sendToPlayer(sender, AdminNetwork.snapshot(sender.server));
		return 1;
	}

	private static int viewPlayer(CommandContext<CommandSourceStack> context) {
		ServerPlayer sender = context.getSource().getPlayer();
		if (sender == null) {
			context.getSource().sendFailure(Component.translatable("obtarix.command.player_only"));
			return 0;
		}

		final ServerPlayer target;
		try {
			target = EntityArgument.getPlayer(context, "player");
		} catch (Exception unresolved) {
			//The selector matched no online player
			context.getSource().sendFailure(Component.translatable("obtarix.player.gone"));
			return 0;
		}
		CompoundTag data = PlayerDataAccess.read(target);
		// A null read means the target has no readable data, so nothing is sent and the command
		// reports failure with the target's name.
		if (data == null) {
			context.getSource().sendFailure(Component.translatable("obtarix.player.no_data",
					target.getGameProfile().getName()));
			return 0;
		}

		PacketDistributor.sendToPlayer(sender, new PlayerDataPayload(
				target.getUUID(), target.getGameProfile().getName(), data, PlayerDataAccess.choices()));
		// Returning 1 reports one success to Brigadier; every failure path returns 0.
		return 1;
	}
}
