/*
 * Registers a command that tells the calling player how long they have played. It reads a
 * per-player statistic counted in ticks and splits it into hours, minutes and seconds. The result
 * is sent to the player as one coloured line. A source that is not a player gets no reply, yet the
 * command still returns 1.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3468;
import net.minecraft.class_5250;

public class PlaytimeCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("playtime")
                .requires(source -> Permissions.check(source, "ucgeneralfabric.playtime"))
                .executes(context -> {
                    class_2168 source = context.getSource();
                    // For the console or a command block this is not a player, and it may be null.
                    // The instanceof test at 154 is false in either case, so nothing is sent.
                    class_1297 entity = source.method_9228();
                    if (entity instanceof class_3222 player) {
                        // The statistic is a tick count, at 20 ticks per second.
                        int ticks = player.method_14248().method_15025(class_3468.field_15419.method_14956(class_3468.field_15417));
                        // Integer division drops partial seconds. For example, 1,801,239 ticks
                        // gives 90,061 seconds.
                        int seconds = ticks / 20;
                        // Hours are not wrapped at 24. Tracing the example: 90,061 / 3600 = 25
                        // hours, (90,061 % 3600) / 60 = 1 minute, and 90,061 % 60 = 1 second.
                        int hours = seconds / 3600;
                        int minutes = (seconds % 3600) / 60;
                        int secs = seconds % 60;

                        class_5250 msg = class_2561.method_43470("Temps de jeu : ")
                                .method_27692(class_124.field_1080)
                                .method_10852(class_2561.method_43470(hours + " heures ").method_27692(class_124.field_1061))
                                .method_10852(class_2561.method_43470(minutes + " minutes ").method_27692(class_124.field_1061))
                                .method_10852(class_2561.method_43470(secs + " secondes").method_27692(class_124.field_1061));
                        // The message goes straight to the player, not through the source's
                        // feedback channel.
                        player.method_43496(msg);
                    }
                    return 1;
                }));
    }
}
