// Stand-in for Cobblemon's PokedexDataChangedEvent: Pre (cancelable) and Post around a Pokédex record change.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.pokedex.PokedexEntityData;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.SpeciesDexRecord;

import java.util.UUID;

public abstract class PokedexDataChangedEvent {
    private final PokedexEntityData dataSource;
    private final PokedexEntryProgress knowledge;
    private final UUID playerUUID;
    private final SpeciesDexRecord record;

    protected PokedexDataChangedEvent(PokedexEntityData dataSource, PokedexEntryProgress knowledge, UUID playerUUID, SpeciesDexRecord record) {
        this.dataSource = dataSource;
        this.knowledge = knowledge;
        this.playerUUID = playerUUID;
        this.record = record;
    }

    public PokedexEntityData getDataSource() {
        return dataSource;
    }

    public PokedexEntryProgress getKnowledge() {
        return knowledge;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public SpeciesDexRecord getRecord() {
        return record;
    }

    public static class Pre extends PokedexDataChangedEvent {
        private boolean canceled;

        public Pre(PokedexEntityData dataSource, PokedexEntryProgress knowledge, UUID playerUUID, SpeciesDexRecord record) {
            super(dataSource, knowledge, playerUUID, record);
        }

        public void cancel() {
            canceled = true;
        }

        public boolean isCanceled() {
            return canceled;
        }
    }

    public static class Post extends PokedexDataChangedEvent {
        public Post(PokedexEntityData dataSource, PokedexEntryProgress knowledge, UUID playerUUID, SpeciesDexRecord record) {
            super(dataSource, knowledge, playerUUID, record);
        }
    }
}
