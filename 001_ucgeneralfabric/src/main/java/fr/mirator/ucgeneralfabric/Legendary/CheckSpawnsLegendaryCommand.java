/*
 * Registers a permission-gated command that shows the minutes left before a legendary spawn and
 * the spawn details from UtilsLegendary. It also shows the current time of day as French labels
 * built from SchedulersLegendary tags.
 */
package fr.mirator.ucgeneralfabric.Legendary;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.stream.Collectors;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class CheckSpawnsLegendaryCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("checkspawns-legendary")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.checkspawnslegendary"))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            class_3218 world = player.method_51469();

                            // Récupérer le timing du monde
                            long time = world.method_8532() % 24000L;
                            // The world time is reduced modulo 24000 to a position within one day
                            // cycle. The tags are then translated, coloured and deduplicated after
                            // translation, so ["day","midday"] becomes "§ejour§f, §emidi".
                            List<String> timesOfDay = SchedulersLegendary.getTime(time);

                            // Affichage traduit et propre
                            String timeText = timesOfDay.stream()
                                    .map(CheckSpawnsLegendaryCommand::translateTimeTag)
                                    .map(translated -> "§e" + translated)
                                    .distinct()
                                    .collect(Collectors.joining("§f, "));

                            Long minutes = UtilsLegendary.getRemainingMinutesBeforeSpawn();
                            // Only values above 1 take the plural, so both 0 and 1 print "minute".
                            String suffix = minutes > 1 ? " minutes" : " minute";

                            // The blank lines set the spawn block from UtilsLegendary apart from
                            // the time line.
                            player.method_43496(class_2561.method_43470(" "));

                            player.method_43496(class_2561.method_43470("§f§nSpawn possible :§f (§e" + minutes + suffix + "§f)"));
                            UtilsLegendary.sendLegendarySpawnInfo(player);
                            player.method_43496(class_2561.method_43470(" "));
                            player.method_43496(class_2561.method_43470("§e⌚ §fMoment actuel: " + timeText));
                            return 1;
                        })
        );
    }

    // Méthode utilitaire pour traduire les timings
    public static String translateTimeTag(String tag) {
        // Matching is exact and case sensitive. Any tag not listed, such as "Day", is returned
        // unchanged, and a null tag makes the switch throw a NullPointerException.
        switch (tag) {
            case "dawn": return "aube";
            case "morning": return "matin";
            case "day": return "jour";
            case "midday": return "midi";
            case "afternoon": return "après-midi";
            case "dusk": return "crépuscule";
            case "night": return "nuit";
            case "midnight": return "minuit";
            default: return tag;
        }
    }
}
