/*
 * Handles the pre-change Pokédex event. When the Pokémon's original trainer is not the player
 * whose Pokédex changes, it records the species only as encountered and cancels the original
 * change. Pokémon with no original trainer pass through unchanged. So does any event that fires
 * while the handler itself is recording.
 */
package fr.mirator.ucgeneralfabric.PokedexRewards;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokedexDataChangedEvent;
import com.cobblemon.mod.common.pokemon.Pokemon;

import kotlin.Unit;

public final class PokedexCancelPokemonOwnered
{
    // Prevents re-entry while the encounter is recorded from inside the handler
    private static final ThreadLocal<Boolean> handlingEncounter = ThreadLocal.withInitial(() -> false);

    public static void init()
    {
        CobblemonEvents.POKEDEX_DATA_CHANGED_PRE.subscribe(Priority.NORMAL, (PokedexDataChangedEvent.Pre event) ->
        {
            if (handlingEncounter.get())
            {
                return Unit.INSTANCE;
            }
            Pokemon pokemon = event.getDataSource().getPokemon();
            String pokemonOriginalTrainerUUID = pokemon.getOriginalTrainer();
            // The player UUID is made a string because the original trainer comes back as a
            // String, and the two are compared with equals.
            String playerUUID = String.valueOf(event.getPlayerUUID());
            if (pokemonOriginalTrainerUUID == null)
            {
                return Unit.INSTANCE;
            }
            if (!pokemonOriginalTrainerUUID.equals(playerUUID))
            {
                try
                {
                    handlingEncounter.set(true);
                    event.getRecord().encountered(event.getDataSource());
                } finally
                {
                    // Resetting the flag in finally keeps the guard from staying on for this
                    // thread if encountered() throws.
                    handlingEncounter.set(false);
                }
                // The cancel comes after the encounter is recorded, so the species still gets an
                // encounter entry.
                event.cancel();
            }
            return Unit.INSTANCE;
        });
    }
}
