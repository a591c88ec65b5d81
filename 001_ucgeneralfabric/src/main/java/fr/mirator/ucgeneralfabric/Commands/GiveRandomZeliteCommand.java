/*
 * Registers a permission-gated command that gives a named player one random Z-crystal item.
 * getRandomZelite holds 33 fixed "mega_showdown" ids: seventeen type crystals followed by sixteen
 * others. It picks one uniformly and resolves it through a static registry. The handler draws the
 * crystal, then consults PlayerUtils.isInventoryFull. If the inventory is full it sends a refusal
 * and logs a warning. Otherwise it gives a stack, logs the gift and informs the player.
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

public class GiveRandomZeliteCommand {
    /**
     * A listener is added to the registration event on each call, so this belongs in one-time
     * initialisation.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    /**
     * The command runs only with a "playerTarget" player argument, and the sender needs the
     * givezeliterandom permission node.
     */
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("ucgeneralfabric-givezeliterandom")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.givezeliterandom"))
                        .then(class_2170.method_9244("playerTarget", class_2186.method_9305())
                                .executes(context -> {
                                    // A failed player lookup is not caught in this lambda; the
                                    // exception goes back to the dispatcher.
                                    class_3222 target = class_2186.method_9315(context, "playerTarget");

                                    // Choosing before the inventory check lets the refusal name
                                    // the specific crystal.
                                    class_1792 randomZelite = getRandomZelite();

                                    // When the inventory is full, nothing is given and the result
                                    // is still 1, as on success.
                                    if (PlayerUtils.isInventoryFull(target)) {
                                        target.method_43496(class_2561.method_43470("§cVous êtes full inventaire. Impossible de recevoir " + randomZelite.method_7848().getString() + "§c. Contactez un membre de l'équipe."));
                                        Main.LOGGER.warn("[GiveRandomZelite] " + target.method_5477().getString() + " est full inventaire. Impossible de recevoir : " + randomZelite.method_7848().getString() + ".");
                                        return 1;
                                    }

                                    // The stack is given only once the inventory check has passed.
                                    target.method_7270(randomZelite.method_7854());

                                    Main.LOGGER.info("[GiveRandomZelite] " + target.method_5477().getString() + " vient de recevoir " + randomZelite.method_7848().getString() + ".");
                                    target.method_43496(class_2561.method_43470("§aVous venez de recevoir une " + randomZelite.method_7848().getString()));
                                    return 1;
                                })
                        )
        );
    }

    /**
     * Each call creates the id list and a new Random afresh and draws a single id.
     */
    public static class_1792 getRandomZelite() {
        List<String> zeliteIDS = List.of(
                "mega_showdown:buginium-z",
                "mega_showdown:darkinium-z",
                "mega_showdown:dragonium-z",
                "mega_showdown:electrium-z",
                "mega_showdown:fairium-z",
                "mega_showdown:fightinium-z",
                "mega_showdown:firium-z",
                "mega_showdown:flyinium-z",
                "mega_showdown:ghostium-z",
                "mega_showdown:grassium-z",
                "mega_showdown:icium-z",
                "mega_showdown:normalium-z",
                "mega_showdown:poisonium-z",
                "mega_showdown:psychium-z",
                "mega_showdown:rockium-z",
                "mega_showdown:steelium-z",
                "mega_showdown:waterium-z",
                "mega_showdown:aloraichium-z",
                "mega_showdown:eevium-z",
                "mega_showdown:incinium-z",
                "mega_showdown:kommonium-z",
                "mega_showdown:lunalium-z",
                "mega_showdown:lycanium-z",
                "mega_showdown:marshadium-z",
                "mega_showdown:mewnium-z",
                "mega_showdown:mimikium-z",
                "mega_showdown:pikanium-z",
                "mega_showdown:pikashunium-z",
                "mega_showdown:primarium-z",
                "mega_showdown:snorlium-z",
                "mega_showdown:solganium-z",
                "mega_showdown:tapunium-z",
                "mega_showdown:ultranecrozium-z"
        );

        // With 33 ids, nextInt(33) gives 0 to 32; for example, index 17 is
        // "mega_showdown:aloraichium-z", the first entry after the type crystals.
        String randomId = zeliteIDS.get(new Random().nextInt(zeliteIDS.size()));
        return class_7923.field_41178.method_10223(class_2960.method_60654(randomId));
    }
}
