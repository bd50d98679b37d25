// Stand-in for Minecraft's CommandSourceStack (host, not served here): who runs a command, at what permission level.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    /** Null for the server itself. */
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public boolean hasPermission(int level) {
        return this.permissionLevel >= level;
    }

    public CommandSourceStack withPermission(int level) {
        return new CommandSourceStack(this.server, this.player, level);
    }

    public void sendSystemMessage(Component message) {
        if (this.player != null) {
            this.player.sendSystemMessage(message);
        } else {
            System.out.println("-> Server: " + message.getString());
        }
    }

    public void sendFailure(Component message) {
        // Marks a failure with a text prefix, where Minecraft colours the message red instead.
        sendSystemMessage(Component.literal("[failure] " + message.getString()));
    }
}
