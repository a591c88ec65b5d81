// Stand-in for Cobblemon's PokemonStore: base of a player's party and PC; remembers the owning player's last
// known entity so a stored Pokémon can find its owner.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_3222;

public abstract class PokemonStore implements Iterable<Pokemon> {
    private final UUID uuid;
    private class_3222 player;

    protected PokemonStore(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    void setPlayer(class_3222 player) {
        this.player = player;
    }

    public Iterable<class_3222> getObservingPlayers() {
        return player == null ? List.of() : List.of(player);
    }

    public abstract boolean add(Pokemon pokemon);

    public abstract boolean remove(Pokemon pokemon);

    /** Called by stores when a Pokémon enters: links it here and makes the player its original trainer if it has none. */
    protected void attach(Pokemon pokemon) {
        pokemon.setStore(this);
        if (pokemon.getOriginalTrainer() == null) {
            pokemon.setOriginalTrainer(uuid);
            if (player != null) pokemon.setOriginalTrainerName(player.method_5477().getString());
        }
    }

    protected void detach(Pokemon pokemon) {
        if (pokemon.getStore() == this) pokemon.setStore(null);
    }
}
