// Stand-in for Minecraft's CommandManager (intermediary class_2170): owns the Brigadier dispatcher and runs command
// lines. A console command whose first word no mod registered prints "[exec] <command>" (the real server would run
// it); for a player it is an error, as in the game.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** getDispatcher. */
    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /** literal(name). */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** argument(name, type). */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** executeWithPrefix(source, command): a leading "/" is optional. Errors go to the source. */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        String first = line.split(" ", 2)[0];
        if (dispatcher.getRoot().getChild(first) == null) {
            if (source.method_9228() == null) {
                System.out.println("[exec] " + line);
            } else {
                source.method_9213(class_2561.method_43470("Unknown or incomplete command, see below for error"));
                source.method_9213(class_2561.method_43470(line + "<--[HERE]"));
            }
            return;
        }
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    /** RegistrationEnvironment: ALL, DEDICATED (this server), INTEGRATED. */
    public enum class_5364 {
        field_25419,
        field_25420,
        field_25421
    }
}
