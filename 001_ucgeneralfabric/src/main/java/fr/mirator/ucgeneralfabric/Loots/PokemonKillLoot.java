/*
 * Hands out configured loot when a Pokémon faints in a player-versus-wild battle, as long as the
 * fainted Pokémon is itself wild. Each kill-loot entry that matches its species name, ignoring
 * case, rolls on its own. A winning entry gives one uniformly chosen item id, as a stack of its
 * quantity, to the battle's first player, and the stack is dropped at that player's position when
 * their inventory has no empty slot.
 */
package fr.mirator.ucgeneralfabric.Loots;

import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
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

public class PokemonKillLoot {

    public static Unit onPlayerKillPokemon(BattleFaintedEvent event) {

        // Any other kind of battle returns at once, before the fainted Pokémon or the players are
        // read.
        if (!event.getBattle().isPvW()) {
            return Unit.INSTANCE;
        }

        BattlePokemon battlePokemon = event.getKilled();
        Pokemon pokemon = battlePokemon.getOriginalPokemon();
        // Loot goes to the first player of the battle; an empty player list makes getFirst()
        // throw.
        class_3222 player = event.getBattle().getPlayers().getFirst();
        String defeatedName = pokemon.getSpecies().getName();

        // This is checked on the original Pokémon, so only a wild one pays out, not a member of
        // the player's team fainting in the same battle.
        if (pokemon.isWild()) {
            for (Config.PokemonLoot loot : Config.INSTANCE.customLootsKillPokemon) {
                if (!loot.pokemon.equalsIgnoreCase(defeatedName)) continue;
                double roll = new Random().nextDouble();
                // With the roll in [0, 1), an entry with a chance of 0.1 pays about one kill in
                // ten, and an entry whose item list is null or empty is skipped.
                if (roll > loot.chance || loot.items == null || loot.items.isEmpty()) continue;

                String chosenItemId = loot.items.get(new Random().nextInt(loot.items.size()));
                class_2960 itemId = class_2960.method_12829(chosenItemId);

                if (itemId != null && class_7923.field_41178.method_10250(itemId)) {
                    class_1799 itemStack = new class_1799(class_7923.field_41178.method_10223(itemId), loot.quantity);
                    player.method_43496(class_2561.method_30163("§7Vous venez de loot " + itemStack.method_7909().method_7848().getString() + "."));

                    // A value of -1 means no slot is empty, so a stack that could still merge into
                    // a partly filled slot is dropped anyway.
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
                    Main.LOGGER.warn("[Error] Item invalide dans la config: " + chosenItemId);
                }
            }
        }

        return Unit.INSTANCE;

    }

}
