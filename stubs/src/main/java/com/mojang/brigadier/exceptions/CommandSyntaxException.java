// Stand-in for Brigadier's CommandSyntaxException: a parse/command error; getMessage() adds Brigadier's
// " at position N: ...<--[HERE]" context when the input is known.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String text = message.getString();
        if (input != null && cursor >= 0) {
            int end = Math.min(input.length(), cursor);
            text += " at position " + cursor + ": " + (end > CONTEXT_AMOUNT ? "..." : "")
                    + input.substring(Math.max(0, end - CONTEXT_AMOUNT), end) + "<--[HERE]";
        }
        return text;
    }
}
