/*
 * Adds the /ucgeneralfabric-givekeyvote command through the Fabric command-registration callback,
 * with one player-selector argument. Each run builds a new key stack and checks the target's
 * inventory before giving it. If the inventory is full, the target is told in chat and a warning
 * is logged. Otherwise the stack is inserted, logged and confirmed. Both branches return 1, so the
 * caller sees success either way.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;

import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Utils.PlayerUtils;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Registers a command that gives the target player one vote key, a tripwire hook named "Clef Vote".
 */
public class GiveKeyVote {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("ucgeneralfabric-givekeyvote")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.givekeyvote"))
                        .then(class_2170.method_9244("playerTarget", class_2186.method_9305())
                                .executes(context -> {
                                    // A selector that matches no player makes this call throw, so
                                    // Brigadier reports the error and nothing below runs.
                                    class_3222 target = class_2186.method_9315(context, "playerTarget");

                                    // The stack is built anew on every run from the item registry
                                    // entry for the tripwire hook, with a count of 1.
                                    class_1799 key = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654("minecraft:tripwire_hook")));
                                    // The name set here is what every message below reads back
                                    // through method_7964.
                                    key.method_57379(class_9334.field_49631, class_2561.method_43470("Clef Vote"));

                                    // Checked before method_7270, so a full inventory ends the run
                                    // without giving anything.
                                    if (PlayerUtils.isInventoryFull(target)) {
                                        target.method_43496(class_2561.method_43470("§cVous êtes full inventaire. Impossible de recevoir " + key.method_7964().getString() + "§c. Contactez un membre de l'équipe."));
                                        Main.LOGGER.warn("[GiveKeyVote] " + target.method_5477().getString() + " est full inventaire. Impossible de recevoir : " + key.method_7964().getString() + ".");
                                        // Still returns 1, so the caller cannot tell a refused key
                                        // from a given one by the result.
                                        return 1;
                                    }

                                    target.method_7270(key);

                                    Main.LOGGER.info("[GiveKeyVote] " + target.method_5477().getString() + " vient de recevoir " + key.method_7964().getString() + ".");
                                    target.method_43496(class_2561.method_43470("§aVous venez de recevoir une " + key.method_7964().getString()));
                                    return 1;
                                })
                        )
        );
    }
}
