// Stand-in for Minecraft's ServerCommandSource (intermediary class_2168): who runs a command (console or an entity),
// its name and op level. Feedback prints as [feedback <name>] / [error <name>].
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType REQUIRES_PLAYER_EXCEPTION =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final class_1297 entity;
    private final String name;
    private final int level;

    /** A source: entity is null for the console. */
    public class_2168(MinecraftServer server, class_1297 entity, String name, int level) {
        this.server = server;
        this.entity = entity;
        this.name = name;
        this.level = level;
    }

    /** hasPermissionLevel(level). */
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /** withLevel(level): the same source with another op level. */
    public class_2168 method_9206(int level) {
        return level == this.level ? this : new class_2168(server, entity, name, level);
    }

    /** getServer. */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getEntity: null for the console. */
    public class_1297 method_9228() {
        return entity;
    }

    /** getName. */
    public String method_9214() {
        return name;
    }

    /** getPlayer: the player running the command, or null. */
    public class_3222 method_44023() {
        return entity instanceof class_3222 player ? player : null;
    }

    /** getPlayerOrThrow. */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw REQUIRES_PLAYER_EXCEPTION.create();
    }

    /** sendMessage(text). */
    public void method_45068(class_2561 message) {
        System.out.println("[feedback " + name + "] " + message.getString());
    }

    /** sendFeedback(supplier, broadcastToOps). */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        System.out.println("[feedback " + name + "] " + feedback.get().getString());
    }

    /** sendError(text). */
    public void method_9213(class_2561 message) {
        System.out.println("[error " + name + "] " + message.getString());
    }
}
