// Stand-in for Cobblemon's SpeciesDexRecord: one species' progress in a player's Pokédex; each change posts
// POKEDEX_DATA_CHANGED_PRE (cancelable) and, unless cancelled, applies it and posts POKEDEX_DATA_CHANGED_POST.
package com.cobblemon.mod.common.api.pokedex;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokedexDataChangedEvent;

import java.util.UUID;

public class SpeciesDexRecord {
    private final UUID playerUUID;
    private PokedexEntryProgress knowledge = PokedexEntryProgress.NONE;

    public SpeciesDexRecord(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public PokedexEntryProgress getKnowledge() {
        return knowledge;
    }

    public boolean hasAtLeast(PokedexEntryProgress progress) {
        return knowledge.compareTo(progress) >= 0;
    }

    public void encountered(PokedexEntityData data) {
        change(data, PokedexEntryProgress.ENCOUNTERED);
    }

    public void caught(PokedexEntityData data) {
        change(data, PokedexEntryProgress.CAUGHT);
    }

    private void change(PokedexEntityData data, PokedexEntryProgress progress) {
        PokedexDataChangedEvent.Pre pre = new PokedexDataChangedEvent.Pre(data, progress, playerUUID, this);
        CobblemonEvents.POKEDEX_DATA_CHANGED_PRE.post(pre);
        if (pre.isCanceled()) return;
        if (!hasAtLeast(progress)) knowledge = progress;
        CobblemonEvents.POKEDEX_DATA_CHANGED_POST.post(new PokedexDataChangedEvent.Post(data, progress, playerUUID, this));
    }
}
