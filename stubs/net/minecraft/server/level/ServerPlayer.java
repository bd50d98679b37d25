// Stand-in for Minecraft's ServerPlayer (host, not served here): a player on the server; what is sent to them is printed.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final String name;
    private final int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public Component getName() {
        return Component.literal(this.name);
    }

    public boolean hasPermissions(int level) {
        return this.permissionLevel >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this.server, this, this.permissionLevel);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("-> " + this.name + ": " + message.getString());
    }

    /** Builds the menu from the provider and keeps it open; the extra data would go to the client. */
    public void openMenu(SimpleMenuProvider provider, Consumer<Object> extraData) {
        // Ids count up without end; Minecraft wraps them at 100 and closes any open menu first.
        this.containerMenu = provider.createMenu(++this.containerCounter, getInventory(), this);
        System.out.println("-> " + this.name + ": opened " + provider.getDisplayName().getString());
        this.containerMenu.broadcastChanges();
    }
}
