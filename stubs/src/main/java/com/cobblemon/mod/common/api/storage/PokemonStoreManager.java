// Stand-in for Cobblemon's PokemonStoreManager: one party and one PC per player UUID, created on first use.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Stores live only in these in-memory maps, so nothing is loaded or saved, unlike Cobblemon's
 * file-backed store factories.
 */
public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new HashMap<>();
    private final Map<UUID, PCStore> pcs = new HashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        PlayerPartyStore party = getParty(player.method_5667());
        ((PokemonStore) party).setPlayer(player);
        ((PokemonStore) getPC(player.method_5667())).setPlayer(player);
        return party;
    }

    public PCStore getPC(class_3222 player) {
        getParty(player);
        return getPC(player.method_5667());
    }

    public PlayerPartyStore getParty(UUID playerUUID) {
        return parties.computeIfAbsent(playerUUID, PlayerPartyStore::new);
    }

    public PCStore getPC(UUID playerUUID) {
        return pcs.computeIfAbsent(playerUUID, PCStore::new);
    }
}
