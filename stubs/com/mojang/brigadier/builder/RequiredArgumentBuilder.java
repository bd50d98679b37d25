// Stand-in for Brigadier's RequiredArgumentBuilder (library not served here): a named, typed value.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, A> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, A>> {
    private final String name;
    private final ArgumentType<A> type;

    public RequiredArgumentBuilder(String name, ArgumentType<A> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean parse(String word, CommandContext<S> context) throws CommandSyntaxException {
        context.putArgument(this.name, this.type.parse(word));
        // Can beat a matching literal sibling, unlike Brigadier.
        return true;
    }

    @Override
    protected RequiredArgumentBuilder<S, A> getThis() {
        return this;
    }
}
