// Stand-in for Cobblemon's PokedexEntryProgress: how much a player knows about a species, in increasing order.
package com.cobblemon.mod.common.api.pokedex;

public enum PokedexEntryProgress {
    NONE, ENCOUNTERED, CAUGHT
}
