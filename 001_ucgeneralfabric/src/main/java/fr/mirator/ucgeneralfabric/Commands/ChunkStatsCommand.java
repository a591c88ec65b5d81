/*
 * Adds a /chunkstats command, gated by ucgeneralfabric.command.chunkstats, that prints one line
 * for each world the server returns with its chunk count and entity count. The command is added
 * through the registration callback, so it exists whenever commands are registered.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class ChunkStatsCommand {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                registerCommand(dispatcher)
        );
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                LiteralArgumentBuilder.<class_2168>literal("chunkstats")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.command.chunkstats"))
                        .executes(context -> {
                            class_2168 source = context.getSource();

                            for (class_3218 world : source.method_9211().method_3738()) {
                                // The chunk count is read from the world's chunk manager, not
                                // counted by hand.
                                int chunks = world.method_14178().method_14151();

                                int entities = 0;
                                // The entities are walked once just to count them, so each use of
                                // the command costs time in proportion to the number of entities
                                // in every world.
                                for (class_1297 e : world.method_27909()) {
                                    entities++;
                                }

                                final String worldId = world.method_27983().method_29177().toString();

                                source.method_45068(
                                        class_2561.method_43470("§e" + worldId + " §7→ Chunks: §a" + chunks + " §7| Entités: §a" + entities)
                                );
                            }

                            // Returns 1 even when no world produces a line.
                            return 1;
                        })
        );
    }
}
