/*
 * When a legendary, ultra beast, mythical or paradox Pokémon is captured, sets three of its six
 * IVs, picked at random, to 31. Other captures are left unchanged. The Unit return suits a
 * Cobblemon event handler.
 */
package fr.mirator.ucgeneralfabric.PatchIVS;

import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Utils.PokemonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public class LegendaryCapture
{
    public static Unit captureEvent(PokemonCapturedEvent event)
    {
        Pokemon pokemon = event.getPokemon();
        if (pokemon.isLegendary() || pokemon.isUltraBeast() || pokemon.isMythical() || PokemonUtils.isParadox(pokemon.getSpecies().getName()))
        {
            List<Stat> stats = Arrays.asList(Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED);
            // Taking the first three stats after a shuffle picks three distinct stats. IVs that
            // are not picked keep their values.
            Collections.shuffle(stats);
            for (int i = 0; i < 3; i++)
            {
                pokemon.setIV(stats.get(i), 31);
            }
        }
        return Unit.INSTANCE;
    }
}
