// Stand-in for Brigadier's syntax exception, which the NMS 1.13+ NBT text parser throws.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(final String message) {
        super(message);
    }
}
