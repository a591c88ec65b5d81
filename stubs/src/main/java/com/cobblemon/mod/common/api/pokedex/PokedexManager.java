// Stand-in for Cobblemon's PokedexManager: one player's Pokédex, a record per species id.
// Host: encounter(pokemon) / caught(pokemon) record progress and fire the Pokédex events as Cobblemon does.
package com.cobblemon.mod.common.api.pokedex;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2960;

public class PokedexManager {
    private final UUID playerUUID;
    private final Map<class_2960, SpeciesDexRecord> speciesRecords = new LinkedHashMap<>();

    public PokedexManager(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public Map<class_2960, SpeciesDexRecord> getSpeciesRecords() {
        return speciesRecords;
    }

    public void encounter(Pokemon pokemon) {
        record(pokemon).encountered(new PokedexEntityData(pokemon));
    }

    public void caught(Pokemon pokemon) {
        record(pokemon).caught(new PokedexEntityData(pokemon));
    }

    private SpeciesDexRecord record(Pokemon pokemon) {
        return speciesRecords.computeIfAbsent(pokemon.getSpecies().getResourceIdentifier(), id -> new SpeciesDexRecord(playerUUID));
    }
}
