// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console) and
// with which permission level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    /** The console's source: level 4 and no player. */
    public CommandSourceStack(MinecraftServer server) {
        this(server, null, 4);
    }

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** The player running the command, or null for the console. */
    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendFailure(Component message) {
        server.output().accept("[" + (player == null ? "console" : player.getGameProfile().getName()) + "] ! "
                + message.getString());
    }
}
