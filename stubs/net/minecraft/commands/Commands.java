// Stand-in for Minecraft's Commands (host, not served here): the server's command dispatcher.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return this.dispatcher;
    }

    /** Runs a command line given without its slash; what fails is told to the source. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        // Vanilla commands such as /datapack and /reload are not rebuilt here: the line is shown as given.
        if (!this.dispatcher.getRoot().containsKey(command.split(" ")[0])) {
            source.sendSystemMessage(Component.literal("/" + command + " (vanilla command, not rebuilt here)"));
            return;
        }
        // A leading slash is not stripped here, unlike Minecraft's performPrefixedCommand.
        try {
            this.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
