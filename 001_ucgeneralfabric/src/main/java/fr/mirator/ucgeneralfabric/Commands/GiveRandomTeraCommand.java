/*
 * Registers a permission-gated command that gives a named player one random Tera shard.
 * getRandomTera picks one of 19 fixed "mega_showdown" shard ids and resolves it to an item through
 * a static registry. The handler draws the shard first, then asks PlayerUtils whether the target's
 * inventory is full. On a full inventory it sends a refusal that names the shard and logs a
 * warning. Otherwise it gives a stack of the shard, logs the gift and messages the player.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;

import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Utils.PlayerUtils;

import java.util.List;
import java.util.Random;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class GiveRandomTeraCommand {

    /**
     * The lambda is added to the registration event on every call, so repeated calls would
     * register the listener repeatedly.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    /**
     * Execution is attached only to the "playerTarget" argument node, so the literal must be
     * followed by a player, and the giveterarandom node is required.
     */
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("ucgeneralfabric-giveterarandom")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.giveterarandom"))
                        .then(class_2170.method_9244("playerTarget", class_2186.method_9305())
                                .executes(context -> {
                                    // Any error from resolving the player argument is not caught
                                    // here; it leaves the lambda and is handled by the dispatcher.
                                    class_3222 target = class_2186.method_9315(context, "playerTarget");

                                    // The shard is chosen before the inventory check, so its name
                                    // can be shown in the refusal message.
                                    class_1792 randomTera = getRandomTera();

                                    // Vérification de l'inventaire plein
                                    if (PlayerUtils.isInventoryFull(target)) {
                                        target.method_43496(class_2561.method_43470("§cVous êtes full inventaire. Impossible de recevoir " +
                                                randomTera.method_7848().getString() + "§c. Contactez un membre de l'équipe."));
                                        Main.LOGGER.warn("[GiveRandomTera] " + target.method_5477().getString() +
                                                " est full inventaire. Impossible de recevoir : " +
                                                randomTera.method_7848().getString() + ".");
                                        // The full-inventory branch returns 1, the same value as a
                                        // successful give, even though nothing was handed out.
                                        return 1;
                                    }

                                    // Attribution du tera shard
                                    target.method_7270(randomTera.method_7854());

                                    // Logging + messages
                                    Main.LOGGER.info("[GiveRandomTera] " + target.method_5477().getString() +
                                            " vient de recevoir " + randomTera.method_7848().getString() + ".");
                                    // The player sees the confirmation only after the stack has
                                    // been given and the gift logged.
                                    target.method_43496(class_2561.method_43470("§aVous venez de recevoir une " +
                                            randomTera.method_7848().getString()));
                                    return 1;
                                })
                        )
        );
    }

    /**
     * Each call rebuilds the 19-id list and a new Random, so every shard has the same chance.
     */
    public static class_1792 getRandomTera() {
        List<String> teraIDS = List.of(
                "mega_showdown:bug_tera_shard",
                "mega_showdown:dark_tera_shard",
                "mega_showdown:dragon_tera_shard",
                "mega_showdown:electric_tera_shard",
                "mega_showdown:fairy_tera_shard",
                "mega_showdown:fighting_tera_shard",
                "mega_showdown:fire_tera_shard",
                "mega_showdown:flying_tera_shard",
                "mega_showdown:ghost_tera_shard",
                "mega_showdown:grass_tera_shard",
                "mega_showdown:ground_tera_shard",
                "mega_showdown:ice_tera_shard",
                "mega_showdown:normal_tera_shard",
                "mega_showdown:poison_tera_shard",
                "mega_showdown:psychic_tera_shard",
                "mega_showdown:rock_tera_shard",
                "mega_showdown:steel_tera_shard",
                "mega_showdown:stellar_tera_shard",
                "mega_showdown:water_tera_shard"
        );

        // nextInt(19) returns 0 to 18; for example, index 17 selects
        // "mega_showdown:stellar_tera_shard".
        String randomId = teraIDS.get(new Random().nextInt(teraIDS.size()));
        return class_7923.field_41178.method_10223(class_2960.method_60654(randomId));
    }
}
