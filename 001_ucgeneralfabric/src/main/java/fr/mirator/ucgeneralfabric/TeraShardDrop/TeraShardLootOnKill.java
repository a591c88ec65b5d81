/*
 * Gives configured item rewards when a wild Pokémon faints in a Cobblemon battle. init subscribes
 * a listener to BATTLE_FAINTED. For each type of the fainted Pokémon, the listener scans the
 * PokemonLootTypesConfig entries and rolls each matching entry on its own. On success it gives
 * every item listed in that entry to the battle's first player, dropping the item when the
 * inventory does not take it.
 */
package fr.mirator.ucgeneralfabric.TeraShardDrop;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Config.PokemonLootTypesConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.Unit;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class TeraShardLootOnKill {
    
    public static void init() {
        CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.NORMAL, (event) -> {
            BattlePokemon killedPokemon = event.getKilled();
            Pokemon originalPokemon = killedPokemon.getOriginalPokemon();

            // Only wild Pokémon yield loot; every exit returns Unit.INSTANCE because the Kotlin
            // event API expects a Unit result.
            if (!originalPokemon.isWild()) {
                return Unit.INSTANCE;
            }

            Iterable<ElementalType> types = originalPokemon.getTypes();
            List<String> typeNames = new ArrayList<>();
            types.forEach(t -> typeNames.add(t.getName()));

            // The reward always goes to the first player of event.getBattle().
            class_3222 killerPlayer = event.getBattle().getPlayers().getFirst();

            if (!typeNames.isEmpty()) {
                // Types are compared case-insensitively with each entry. A dual-type Pokémon whose
                // two types both have entries gets two separate rolls, and duplicate entries for
                // one type roll separately too.
                for (String pokeType : typeNames) {
                    for (PokemonLootTypesConfig.LootEntry entry : PokemonLootTypesConfig.INSTANCE.entries) {
                        if (pokeType.equalsIgnoreCase(entry.type)) {
                            // The roll lies in [0, 100), so chance works as a percentage: with
                            // chance 12.5, a roll of 12.4 wins and 12.5 loses. A chance of 0 never
                            // wins, and 100 or more always wins.
                            double roll = ThreadLocalRandom.current().nextDouble() * 100.0;
                            if (roll < entry.chance) {
                                for (String itemId : entry.item) {
                                    // Ids that resolve to class_1802.field_8162 are only reported
                                    // on stderr, while the other items in the same entry are still
                                    // given.
                                    class_2960 id = class_2960.method_60654(itemId);
                                    class_1792 item = class_7923.field_41178.method_10223(id);
                                    if (item != class_1802.field_8162) {
                                        class_1799 stackToGive = new class_1799(item, 1);
                                        String displayName = item.method_7864(stackToGive).getString();
                                        // The cast truncates, so a chance of 12.5 is shown as 12%.
                                        int chancePercent = (int) entry.chance;
                                        
                                        // When method_7394 returns false, the stack goes to
                                        // method_7328 and the player is told it was dropped on the
                                        // ground.
                                        if (killerPlayer.method_31548().method_7394(stackToGive)) {
                                            killerPlayer.method_43496(class_2561.method_43470("§aVous venez de drop §f" + displayName + " §aChance: §f" + chancePercent + "%§a."));
                                            killerPlayer.method_43496(class_2561.method_43470("§aL'objet vient d'être ajouté à votre inventaire."));
                                        } else {
                                            killerPlayer.method_7328(stackToGive, false);
                                            killerPlayer.method_43496(class_2561.method_43470("§c[!] Votre inventaire est plein. L'objet a été jeté au sol."));
                                        }
                                    } else {
                                        System.err.println("[TeraShardLootKill] Item invalide dans la config: " + itemId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            return Unit.INSTANCE;
        });
    }
}
