/*
 * Watches entities as they load. For a Pokémon entity with an owner UUID, it checks one second
 * later, on Main.schedulerRTP, whether the owner is online and the Pokémon is in a pasture without
 * being breedable. If so, the entity is removed, the owner is told, and method_7346 is called on
 * the owner. That work is handed back to the server's executor.
 */
package fr.mirator.ucgeneralfabric.Ranch;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Utils.NBTTagUtil;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class RanchAddPokemonListener {

    public static void onPlayerAddPokemonRanch() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof PokemonEntity pokemonEntity) {
                UUID ownerUUID = pokemonEntity.method_6139();
                if (ownerUUID != null) {
                    // Runs on the scheduler one second after the load, using the world and entity
                    // captured at load time; an offline owner means nothing happens.
                    Main.schedulerRTP.schedule(() -> {
                        class_3222 player = world.method_8503().method_3760().method_14602(ownerUUID);
                        if (player != null) {
                            if (NBTTagUtil.isPokemonInPasture(pokemonEntity) && !NBTTagUtil.isPokemonBreedable(pokemonEntity)) {
                                // The entity removal and player calls are queued on the server's
                                // own executor instead of running on the scheduler thread.
                                world.method_8503().execute(() -> {
                                    pokemonEntity.method_31472();
                                    player.method_43496(class_2561.method_43470("§c" + pokemonEntity.getPokemon().getSpecies().getName() + " est unbreedable. Il vient d'être retiré du bloc de paturage."));
                                    player.method_7346();
                                });
                            }
                        }
                    }, 1, TimeUnit.SECONDS);
                }
            }
        });
    }
}
