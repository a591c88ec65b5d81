/*
 * Registers "paturage", which lists the caller's pasture blocks using text lines from
 * RanchRequestBDD, looked up by player name. A per-player cooldown of 10 seconds, kept in memory
 * in COOLDOWNS by UUID, limits how often the lookup runs. isInCooldown both checks the cooldown
 * and records the time, so the timestamp is refreshed only on allowed calls. If no pastures are
 * stored the player gets a notice; otherwise a header line is sent, followed by each returned line
 * in order.
 */
package fr.mirator.ucgeneralfabric.Ranch;

import com.mojang.brigadier.CommandDispatcher;

import fr.mirator.ucgeneralfabric.Ranch.BDD.RanchRequestBDD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5251;

public class PaturageCommand {

    /**
     * Holds the time of each player's last allowed use in milliseconds. The map is static and
     * nothing removes entries, so it grows by one entry per player and is cleared only when the
     * class is reloaded.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("paturage")
                .requires(Permissions.require("ucgeneralfabric.paturage"))
                .executes(context -> {

                    // Only player sources get a reply; any other source returns 1 with no message.
                    if (context.getSource().method_44023() instanceof class_3222) {
                        class_3222 player = context.getSource().method_44023();
                        String playerName = player.method_5477().getString();
                        // When allowed, this call also stores the current time, so the database
                        // query below runs at most once every 10 seconds per player.
                        if (isInCooldown(player, 10)) {
                            player.method_43496(class_2561.method_43470("Veuillez patienter quelques secondes avant de réutiliser cette commande.").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50))));
                            return 1;
                        }
                        // Each returned component is one ready-made line and is sent unchanged.
                        List<class_2561> ranches = RanchRequestBDD.getRanchLocations(playerName);
                        if (ranches.isEmpty()) {
                            player.method_43496(class_2561.method_43470("Vous n'avez aucun bloc de paturage.").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50))));
                            return 1;
                        }
                        player.method_43496(class_2561.method_43470("-------[ ").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50)))
                                .method_10852(class_2561.method_43470("Vos blocs de pâturage ").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFFFFFF))))
                                .method_10852(class_2561.method_43470("]-------").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50)))));
                        for (class_2561 line : ranches) {
                            player.method_43496(line);
                        }
                    }
                    return 1;
                })
        );
    }

    /**
     * Returns true without updating the map if fewer than the given seconds have passed; otherwise
     * stores now and returns false. Example with 10: last use 1000 ms, call at 8000 ms, 7000 <
     * 10000, so true. A call at 11000 ms passes (10000 is not less) and stores 11000. A player
     * with no entry defaults to 0, so the first call always passes.
     */
    public static boolean isInCooldown(class_3222 player, int seconds) {
        long now = System.currentTimeMillis();
        long last = COOLDOWNS.getOrDefault(player.method_5667(), 0L);
        if (now - last < seconds * 1000L) {
            return true;
        }
        COOLDOWNS.put(player.method_5667(), now);
        return false;
    }

}
