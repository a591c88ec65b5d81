// Stand-in for Cobblemon's PokemonBattle: the players in it, its Pokémon, and whether it is player-vs-wild.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_3222;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final List<class_3222> players;
    private final List<BattlePokemon> pokemon;
    private final boolean pvw;
    private boolean ended;

    public PokemonBattle(List<class_3222> players, List<BattlePokemon> pokemon, boolean pvw) {
        this.players = players;
        this.pokemon = pokemon;
        this.pvw = pvw;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public List<class_3222> getPlayers() {
        return players;
    }

    public List<BattlePokemon> getPokemon() {
        return pokemon;
    }

    public boolean isPvW() {
        return pvw;
    }

    public boolean getEnded() {
        return ended;
    }

    /** Ends the battle: its players see it close, its Pokémon's entities stop battling, the registry forgets it. */
    public void end() {
        ended = true;
        for (class_3222 player : players) {
            System.out.println("[battle " + player.method_7334().getName() + "] ended");
        }
        for (BattlePokemon p : pokemon) {
            if (p.getEntity() != null) p.getEntity().setBattleId(null);
        }
        BattleRegistry.INSTANCE.closeBattle(this);
    }
}
