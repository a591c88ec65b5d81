// Stand-in for Cobblemon's PokemonStats (IVs / EVs): a value per Stat.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.HashMap;
import java.util.Map;

public class PokemonStats {
    private final Map<Stat, Integer> values = new HashMap<>();

    /** Null when the stat was never set. */
    public Integer get(Stat stat) {
        return values.get(stat);
    }

    public int getOrDefault(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    public void set(Stat stat, int value) {
        values.put(stat, value);
    }
}
