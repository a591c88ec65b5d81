// Stand-in for Cobblemon's PCStore: a player's PC, 30 boxes of 30 slots.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class PCStore extends PokemonStore {
    private final List<PCBox> boxes = new ArrayList<>();

    public PCStore(UUID uuid) {
        super(uuid);
        for (int i = 0; i < 30; i++) boxes.add(new PCBox());
    }

    public List<PCBox> getBoxes() {
        return boxes;
    }

    /** First empty slot, box by box; false when the PC is full. */
    @Override
    public boolean add(Pokemon pokemon) {
        for (PCBox box : boxes) {
            for (int i = 0; i < box.slots.length; i++) {
                if (box.slots[i] == null) {
                    box.slots[i] = pokemon;
                    attach(pokemon);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean remove(Pokemon pokemon) {
        for (PCBox box : boxes) {
            for (int i = 0; i < box.slots.length; i++) {
                if (box.slots[i] == pokemon) {
                    box.slots[i] = null;
                    detach(pokemon);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return boxes.stream().flatMap(b -> Arrays.stream(b.slots)).filter(Objects::nonNull).iterator();
    }
}
