// Stand-in for Brigadier's CommandDispatcher (library not served here): holds the command trees and runs typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> root = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // A second command with the same first word replaces the first here, whereas Brigadier
        // merges the two trees.
        this.root.put(command.getLiteral(), command);
    }

    /** The registered commands by their first word. */
    public Map<String, LiteralArgumentBuilder<S>> getRoot() {
        // Brigadier returns a root command node here, not a map.
        return this.root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        ArgumentBuilder<S, ?> node = this.root.get(words[0]);
        // A command whose requirement the source does not meet is unknown to it.
        if (node == null || !node.canUse(source)) {
            throw new CommandSyntaxException("Unknown command: " + words[0]);
        }
        CommandContext<S> context = new CommandContext<>(source);
        for (int i = 1; i < words.length; i++) {
            node = child(node, words[i], context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context) throws CommandSyntaxException {
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.canUse(context.getSource())) {
                continue;
            }
            try {
                if (child.parse(word, context)) {
                    return child;
                }
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error != null ? error : new CommandSyntaxException("Incorrect argument for command: " + word);
    }
}
