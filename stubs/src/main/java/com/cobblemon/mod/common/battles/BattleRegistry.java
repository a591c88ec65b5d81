// Stand-in for Cobblemon's BattleRegistry: running battles; a player's battle ends when they disconnect.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public final class BattleRegistry {
    public static final BattleRegistry INSTANCE = new BattleRegistry();

    private final List<PokemonBattle> battles = new ArrayList<>();

    private BattleRegistry() {}

    /** Registers the battle and marks its Pokémon's entities as battling. */
    public void startBattle(PokemonBattle battle) {
        // Unlike Cobblemon, starting a battle here only records it and tags entities; no battle
        // engine runs any turns.
        battles.add(battle);
        for (BattlePokemon p : battle.getPokemon()) {
            if (p.getEntity() != null) p.getEntity().setBattleId(battle.getBattleId());
        }
    }

    public PokemonBattle getBattleByParticipatingPlayer(class_3222 player) {
        for (PokemonBattle battle : battles) {
            for (class_3222 p : battle.getPlayers()) {
                if (p.method_5667().equals(player.method_5667())) return battle;
            }
        }
        return null;
    }

    public void closeBattle(PokemonBattle battle) {
        battles.remove(battle);
    }

    public void onPlayerDisconnect(class_3222 player) {
        PokemonBattle battle = getBattleByParticipatingPlayer(player);
        if (battle != null) battle.end();
    }
}
