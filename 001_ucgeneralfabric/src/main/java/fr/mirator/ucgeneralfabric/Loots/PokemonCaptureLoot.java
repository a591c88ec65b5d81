/*
 * Hands out configured loot when a player captures a Pokémon. Every capture-loot entry whose
 * species name matches, ignoring case, gets its own roll, so several matching entries can all pay
 * out on one capture. A winning entry gives one of its item ids, chosen uniformly, as a stack of
 * its configured quantity. The stack goes into the inventory, or onto the ground at the player's
 * position when no slot is empty.
 */
package fr.mirator.ucgeneralfabric.Loots;

import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Config.Config;
import fr.mirator.ucgeneralfabric.Main;

import java.util.Random;

import kotlin.Unit;

import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class PokemonCaptureLoot {

    public static Unit captureEvent(PokemonCapturedEvent event) {

        Pokemon pokemon = event.getPokemon();
        class_3222 player = event.getPlayer();
        String pokemonName = pokemon.getSpecies().getName();

        var allLoots = Config.INSTANCE.customLootsCapturePokemon;

        for (Config.PokemonLoot loot : allLoots) {
            if (!loot.pokemon.equalsIgnoreCase(pokemonName)) continue;

            double roll = new Random().nextDouble();
            // The roll is in [0, 1) and an entry is skipped only when the roll exceeds its chance,
            // so a chance of 0.3 pays out about 30% of the time and any chance of 1 or more always
            // pays.
            if (roll > loot.chance || loot.items == null || loot.items.isEmpty()) continue;

            String chosenItemId = loot.items.get(new Random().nextInt(loot.items.size()));
            class_2960 itemId = class_2960.method_12829(chosenItemId);

            if (itemId != null && class_7923.field_41178.method_10250(itemId)) {
                class_1799 itemStack = new class_1799(class_7923.field_41178.method_10223(itemId), loot.quantity);
                player.method_43496(class_2561.method_30163("§7Vous venez de loot " + itemStack.method_7909().method_7848().getString() + "."));

                if (player.method_31548().method_7376() == -1) {
                    player.method_43496(class_2561.method_30163("§7Votre inventaire est complet ... l'objet vient d'être jeté au sol."));

                    class_1542 itemEntity = new class_1542(
                            player.method_37908(),
                            player.method_23317(),
                            player.method_23318(),
                            player.method_23321(),
                            itemStack
                    );

                    player.method_37908().method_8649(itemEntity);
                } else {
                    player.method_7270(itemStack);
                }
            } else {
                // An id that does not parse or is not registered is only logged, and the entry
                // gives nothing.
                Main.LOGGER.warn("[Error] Item invalide dans la config: " + chosenItemId);
            }
        }

        return Unit.INSTANCE;

    }

}
