// Stand-in for Cobblemon's PartyStore: six slots that may hold gaps; size() is the slot count.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

public class PartyStore extends PokemonStore {
    private final Pokemon[] slots = new Pokemon[6];

    public PartyStore(UUID uuid) {
        super(uuid);
    }

    public int size() {
        return slots.length;
    }

    public Pokemon get(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    /**
     * Unlike Cobblemon's party, changing a slot here sends no update packet to observing players.
     */
    public void set(int slot, Pokemon pokemon) {
        if (slots[slot] != null) detach(slots[slot]);
        slots[slot] = pokemon;
        if (pokemon != null) attach(pokemon);
    }

    /** First empty slot; false when the party is full. */
    @Override
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                set(i, pokemon);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == pokemon) {
                slots[i] = null;
                detach(pokemon);
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return Arrays.stream(slots).filter(Objects::nonNull).iterator();
    }
}
