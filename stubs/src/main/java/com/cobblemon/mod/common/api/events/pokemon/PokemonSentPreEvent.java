// Stand-in for Cobblemon's PokemonSentPreEvent: fired before a Pokémon is sent out; cancelling stops the send-out.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.pokemon.Pokemon;

public class PokemonSentPreEvent extends Cancelable {
    private final Pokemon pokemon;

    public PokemonSentPreEvent(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
