/*
 * Registers a permission-gated command that gives a named player one random mega-stone item.
 * getRandomMegaGem maps a random entry of a fixed list of "mega_showdown" item ids to a registered
 * item. The command handler picks that item before checking the inventory, so its name can appear
 * in either message. When PlayerUtils reports a full inventory, the handler only messages the
 * player and logs a warning. Otherwise it hands over a stack of the item, then logs the gift and
 * informs the player.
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

public class GiveRandomMegaGemmeCommand {

    /**
     * Each call adds a new listener to the registration event, so it must run once during
     * initialisation.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    /**
     * Only the form with the "playerTarget" argument can run, and the sender must hold the
     * permission node checked in requires.
     */
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("ucgeneralfabric-givemegarandom")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.givemegarandom"))
                        .then(class_2170.method_9244("playerTarget", class_2186.method_9305())
                                .executes(context -> {
                                    // Unlike the legendary command, a failure to resolve the
                                    // player is not caught here, so it propagates to the
                                    // dispatcher.
                                    class_3222 target = class_2186.method_9315(context, "playerTarget");

                                    // The item is chosen first, so a full-inventory refusal still
                                    // names a specific gem, although nothing is given.
                                    class_1792 randomGem = getRandomMegaGem();

                                    // On a full inventory nothing is handed out and the result is
                                    // still 1, the same value as a successful give.
                                    if (PlayerUtils.isInventoryFull(target)) {
                                        target.method_43496(class_2561.method_43470("§cVous êtes full inventaire. Impossible de recevoir " + randomGem.method_7848().getString() + "§c. Contactez un membre de l'équipe."));
                                        Main.LOGGER.warn("[GiveRandomMegaGemme] " + target.method_5477().getString() + " est full inventaire. Impossible de recevoir : " + randomGem.method_7848().getString() + ".");
                                        return 1;
                                    }

                                    // The gift is a stack created from the chosen item, given only
                                    // after the inventory check has passed.
                                    target.method_7270(randomGem.method_7854());

                                    Main.LOGGER.info("[GiveRandomMegaGemme] " + target.method_5477().getString() + " vient de recevoir " + randomGem.method_7848().getString() + ".");
                                    target.method_43496(class_2561.method_43470("§aVous venez de recevoir une " + randomGem.method_7848().getString()));
                                    return 1;
                                })
                        )
        );
    }

    /**
     * Each call builds the 47-entry id list and a new Random, then picks one id with equal
     * probability.
     */
    public static class_1792 getRandomMegaGem() {
        List<String> megaGemIds = List.of(
                "mega_showdown:abomasite",
                "mega_showdown:absolite",
                "mega_showdown:aerodactylite",
                "mega_showdown:aggronite",
                "mega_showdown:alakazite",
                "mega_showdown:altarianite",
                "mega_showdown:ampharosite",
                "mega_showdown:audinite",
                "mega_showdown:banettite",
                "mega_showdown:beedrillite",
                "mega_showdown:blastoisinite",
                "mega_showdown:blazikenite",
                "mega_showdown:cameruptite",
                "mega_showdown:charizardite_x",
                "mega_showdown:charizardite_y",
                "mega_showdown:diancite",
                "mega_showdown:galladite",
                "mega_showdown:garchompite",
                "mega_showdown:gardevoirite",
                "mega_showdown:gengarite",
                "mega_showdown:glalitite",
                "mega_showdown:gyaradosite",
                "mega_showdown:heracronite",
                "mega_showdown:houndoominite",
                "mega_showdown:kangaskhanite",
                "mega_showdown:latiasite",
                "mega_showdown:latiosite",
                "mega_showdown:lopunnite",
                "mega_showdown:lucarionite",
                "mega_showdown:manectite",
                "mega_showdown:mawilite",
                "mega_showdown:medichamite",
                "mega_showdown:metagrossite",
                "mega_showdown:mewtwonite_y",
                "mega_showdown:mewtwonite_x",
                "mega_showdown:pidgeotite",
                "mega_showdown:pinsirite",
                "mega_showdown:sablenite",
                "mega_showdown:salamencite",
                "mega_showdown:scizorite",
                "mega_showdown:sharpedonite",
                "mega_showdown:sceptilite",
                "mega_showdown:slowbronite",
                "mega_showdown:steelixite",
                "mega_showdown:swampertite",
                "mega_showdown:tyranitarite",
                "mega_showdown:venusaurite"
        );

        // nextInt(47) yields an index from 0 to 46; for example, 13 selects
        // "mega_showdown:charizardite_x" from the list above.
        String randomId = megaGemIds.get(new Random().nextInt(megaGemIds.size()));
        // The "namespace:path" string is parsed into an identifier and looked up in a static
        // registry, which produces the item type returned here.
        return class_7923.field_41178.method_10223(class_2960.method_60654(randomId));
    }
}
