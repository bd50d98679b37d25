// Stand-in for Brigadier's CommandContext (library not served here): the source and the parsed arguments.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return this.source;
    }

    public void putArgument(String name, Object value) {
        this.arguments.put(name, value);
    }

    public <V> V getArgument(String name, Class<V> type) {
        // Missing name gives null; Brigadier throws IllegalArgumentException.
        return type.cast(this.arguments.get(name));
    }
}
