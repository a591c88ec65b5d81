/*
 * When a player captures a Pokémon whose species is in the disguise list, the listener rolls a
 * one-in-N chance and, on success, swaps the capture for a Ditto. It finds the new Pokémon by UUID
 * in the party, or else in the PC, and removes it. It then runs the pokegive-uc command to give a
 * Ditto, tells the player, broadcasts the news through ProxyMessage and records the catch through
 * RequestCatchBDD. The server name, species list and chance all come from the shared config
 * singletons.
 */
package fr.mirator.ucgeneralfabric.DittoTransform;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Config.DittoConfig;
import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Proxy.ProxyMessage;
import fr.mirator.ucgeneralfabric.Utils.PokemonUtils;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.Unit;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

import xyz.mirator.ucclassement.Database.RequestCatchBDD;

public class DittoTransformListeners {

    public static void register() {

        // It subscribes at the highest priority, so it runs ahead of lower-priority capture
        // handlers. The lambda returns Unit.INSTANCE because the event bus is written in Kotlin.
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.HIGHEST, event -> {

            Pokemon pokemon = event.getPokemon();
            String pokemonName = pokemon.getSpecies().getName();

            // On the server named safari, in any letter case, no swap ever happens.
            if (ServerNameConfig.INSTANCE.server_name.equalsIgnoreCase("safari")) {
                return Unit.INSTANCE;
            }


            // Only species whose name is in the configured list reach the roll; any other capture
            // is left untouched.
            if (DittoConfig.INSTANCE.pokemonDeguise.contains(pokemonName)) {
                if (rollChance(DittoConfig.INSTANCE.chance)) {
                    //Chercher si le Pokémon dans la party
                    UUID pokemonUUID = pokemon.getUuid();
                    class_3222 player = event.getPlayer();
                    // The party is searched first, and the PC is searched only when the UUID is
                    // not in the party.
                    Optional<Pokemon> foundInParty = PokemonUtils.findInParty(player, pokemonUUID);

                    //Si Pokémon dans la Party
                    if (foundInParty.isPresent()) {
                        Pokemon targetPokemon = foundInParty.get();
                        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
                        partyStore.remove(targetPokemon);
                    //Si Pokémon dans le PC
                    } else {
                        Optional<Pokemon> foundInPC = PokemonUtils.findInPC(player, pokemonUUID);
                        Pokemon targetPokemon = foundInPC.get();
                        PCStore pcStore = Cobblemon.INSTANCE.getStorage().getPC(player);
                        pcStore.remove(targetPokemon);
                    }

                    //Ajouter le Ditto dans la Party du joueur
                    Main.SERVER.method_3734().method_44252(Main.SERVER.method_3739(), "pokegive-uc " + player.method_5477().getString() + " ditto");

                    // The species name is still read from the captured Pokémon after it has been
                    // removed, so the message names what the player thought they caught.
                    player.method_43496(class_2561.method_43470("§aSuprise ! Le §f" + pokemon.getSpecies().getName() + " §aque tu viens de capturer était en réalité un §fDitto §adéguisé !"));

                    //Message Proxy

                    String message = "\ue120 §e" + player.method_5477().getString() + " §fvient de capturer un §eDitto §fcamouflé en §e" + pokemon.getSpecies().getName() + " §f!";
                    ProxyMessage.sendMessageToAllPlayers(player, message);

                    RequestCatchBDD.onCatchPokemonIncrement(player.method_5477().getString(), false, false, false, true);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Success comes once in `chance` tries. With chance 100, nextInt returns 0 to 99 and only 0
     * succeeds, so the odds are 1%. A chance of 1 always succeeds. Zero or a negative value never
     * does, and the early return also keeps nextInt from getting a non-positive bound, which it
     * rejects.
     */
    private static boolean rollChance(int chance) {
        if (chance <= 0) return false;
        return ThreadLocalRandom.current().nextInt(chance) == 0;
    }
}
