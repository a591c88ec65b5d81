// Stand-in for Cobblemon's PlayerInstancedDataStoreManager: per-player data (here only the Pokédex), by UUID.
package com.cobblemon.mod.common.api.storage.player;

import com.cobblemon.mod.common.api.pokedex.PokedexManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerInstancedDataStoreManager {
    private final Map<UUID, PokedexManager> pokedexes = new HashMap<>();

    public PokedexManager getPokedexData(UUID playerUUID) {
        return pokedexes.computeIfAbsent(playerUUID, PokedexManager::new);
    }
}
