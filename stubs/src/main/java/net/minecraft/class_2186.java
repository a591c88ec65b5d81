// Stand-in for Minecraft's EntityArgumentType (intermediary class_2186), player form only: a player name or the
// selectors @s (the source), @p (nearest to the source), @r (random).
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Comparator;
import java.util.List;

public class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType PLAYER_NOT_FOUND_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("No player was found"));

    /** player(). */
    public static class_2186 method_9305() {
        return new class_2186();
    }

    /** getPlayer(context, name): resolves the parsed selector against the source. */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> players = source.method_9211().method_3760().method_14571();
        class_3222 found;
        switch (selector) {
            case "@s" -> found = source.method_44023();
            case "@r" -> found = players.isEmpty() ? null : players.get((int) (Math.random() * players.size()));
            case "@p" -> {
                // @p measures distance from the source entity's position, or from 0,0,0 when the
                // source has no entity, while the game measures from the source's own position.
                class_1297 from = source.method_9228();
                double x = from == null ? 0 : from.method_23317();
                double y = from == null ? 0 : from.method_23318();
                double z = from == null ? 0 : from.method_23321();
                found = players.stream().min(Comparator.comparingDouble(p -> Math.pow(p.method_23317() - x, 2)
                        + Math.pow(p.method_23318() - y, 2) + Math.pow(p.method_23321() - z, 2))).orElse(null);
            }
            default -> found = source.method_9211().method_3760().method_14566(selector);
        }
        if (found == null) throw PLAYER_NOT_FOUND_EXCEPTION.create();
        return found;
    }

    /** Reads one space-free token (a name or a selector). */
    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Any text up to a space is accepted here, unlike the game's selector parser; forms such
        // as @a, @e or @p[...] fall to the name lookup in method_9315.
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }
}
