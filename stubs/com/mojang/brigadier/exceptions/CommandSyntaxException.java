// Stand-in for Brigadier's CommandSyntaxException (library not served here): a typed line that does not parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
