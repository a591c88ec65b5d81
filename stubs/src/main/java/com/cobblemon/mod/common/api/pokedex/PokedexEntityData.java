// Stand-in for Cobblemon's PokedexEntityData: the Pokémon a Pokédex change comes from.
package com.cobblemon.mod.common.api.pokedex;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PokedexEntityData {
    private final Pokemon pokemon;

    public PokedexEntityData(Pokemon pokemon) {
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }
}
