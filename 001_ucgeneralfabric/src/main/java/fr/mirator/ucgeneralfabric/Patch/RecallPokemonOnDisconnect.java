/*
 * On each disconnect, passes the player to Cobblemon's battle registry. It then recalls, with the
 * recall animation, each Pokémon entity owned by that player inside a box around their position.
 */
package fr.mirator.ucgeneralfabric.Patch;

import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3222;

public class RecallPokemonOnDisconnect
{
    public static void init()
    {
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
        {
            class_3222 player = handler.field_14140;
            BattleRegistry.INSTANCE.onPlayerDisconnect(player);

            class_2338 center = player.method_24515();
            // The box starts at the player's block and is grown by 100 on each side, so owned
            // Pokémon further away stay in the world.
            class_238 area = new class_238(center).method_1014(100);
            List<PokemonEntity> teampokemon = player.method_37908().method_8390(
                    PokemonEntity.class,
                    area,
                    entity ->
                    {
                        UUID ownerID = entity.method_6139();
                        // Unowned entities fail the null check; ownership is matched by UUID.
                        return ownerID != null && ownerID.equals(player.method_5667());
                    }
            );
            for (PokemonEntity pokemonEntity : teampokemon)
            {
                pokemonEntity.recallWithAnimation();
            }
        });
    }
}
