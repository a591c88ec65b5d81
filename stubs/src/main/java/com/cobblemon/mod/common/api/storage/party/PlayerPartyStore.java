// Stand-in for Cobblemon's PlayerPartyStore: a player's party; a Pokémon added to a full party goes to their PC.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public class PlayerPartyStore extends PartyStore {
    public PlayerPartyStore(UUID playerUUID) {
        super(playerUUID);
    }

    @Override
    public boolean add(Pokemon pokemon) {
        return super.add(pokemon) || Cobblemon.INSTANCE.getStorage().getPC(getUuid()).add(pokemon);
    }
}
