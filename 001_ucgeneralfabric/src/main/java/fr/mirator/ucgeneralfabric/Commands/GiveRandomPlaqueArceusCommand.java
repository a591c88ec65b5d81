/*
 * Registers a permission-gated command that gives a named player one random Arceus plate item.
 * getRandomPlaque draws uniformly from 17 fixed "mega_showdown" plate ids and resolves the chosen
 * id through a static registry. The handler then checks the target's inventory with PlayerUtils.
 * It either refuses with a message and a warning log, or gives a stack of the plate and logs and
 * announces the gift.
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

public class GiveRandomPlaqueArceusCommand {
    /**
     * Each call registers one more listener on the command-registration event, so it should run
     * only once.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    /**
     * The sender needs the giveplaquerandom permission node, and the command runs only when a
     * "playerTarget" player argument is supplied.
     */
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("ucgeneralfabric-giveplaquerandom")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.giveplaquerandom"))
                        .then(class_2170.method_9244("playerTarget", class_2186.method_9305())
                                .executes(context -> {
                                    class_3222 target = class_2186.method_9315(context, "playerTarget");

                                    // The plate is drawn before the inventory check, so a refusal
                                    // message can name the item that was not given.
                                    class_1792 randomPlaque = getRandomPlaque();

                                    // A full inventory ends the command with 1, the same value as
                                    // a successful give, and with no item handed out.
                                    if (PlayerUtils.isInventoryFull(target)) {
                                        target.method_43496(class_2561.method_43470("§cVous êtes full inventaire. Impossible de recevoir " + randomPlaque.method_7848().getString() + "§c. Contactez un membre de l'équipe."));
                                        Main.LOGGER.warn("[GiveRandomPlaqueArceus] " + target.method_5477().getString() + " est full inventaire. Impossible de recevoir : " + randomPlaque.method_7848().getString() + ".");
                                        return 1;
                                    }

                                    // The plate reaches the player only after the inventory check
                                    // has passed.
                                    target.method_7270(randomPlaque.method_7854());

                                    Main.LOGGER.info("[GiveRandomPlaqueArceus] " + target.method_5477().getString() + " vient de recevoir " + randomPlaque.method_7848().getString() + ".");
                                    target.method_43496(class_2561.method_43470("§aVous venez de recevoir une " + randomPlaque.method_7848().getString()));
                                    return 1;
                                })
                        )
        );
    }

    /**
     * Each call rebuilds the id list and a new Random before drawing one id.
     */
    public static class_1792 getRandomPlaque() {
        List<String> plaqueIDS = List.of(
                "mega_showdown:flameplate",
                "mega_showdown:splashplate",
                "mega_showdown:zapplate",
                "mega_showdown:meadowplate",
                "mega_showdown:icicleplate",
                "mega_showdown:fistplate",
                "mega_showdown:toxicplate",
                "mega_showdown:earthplate",
                "mega_showdown:skyplate",
                "mega_showdown:mindplate",
                "mega_showdown:insectplate",
                "mega_showdown:stoneplate",
                "mega_showdown:spookyplate",
                "mega_showdown:dracoplate",
                "mega_showdown:dreadplate",
                "mega_showdown:ironplate",
                "mega_showdown:pixieplate"
        );

        // With 17 ids, nextInt(17) gives an index from 0 to 16; for example, 0 picks
        // "mega_showdown:flameplate".
        String randomId = plaqueIDS.get(new Random().nextInt(plaqueIDS.size()));
        return class_7923.field_41178.method_10223(class_2960.method_60654(randomId));
    }
}
