// Stand-in for Cobblemon's CobblemonEvents: the event observables the mods subscribe to (the host posts to them).
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokedexDataChangedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentPreEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

/**
 * Only these five observables exist here, while Cobblemon's CobblemonEvents declares many more, so
 * code that subscribes to any other event does not compile against this stub.
 */
public final class CobblemonEvents {
    public static final EventObservable<PokemonCapturedEvent> POKEMON_CAPTURED = new EventObservable<>();
    public static final EventObservable<PokemonSentPreEvent> POKEMON_SENT_PRE = new EventObservable<>();
    public static final EventObservable<BattleFaintedEvent> BATTLE_FAINTED = new EventObservable<>();
    public static final EventObservable<PokedexDataChangedEvent.Pre> POKEDEX_DATA_CHANGED_PRE = new EventObservable<>();
    public static final EventObservable<PokedexDataChangedEvent.Post> POKEDEX_DATA_CHANGED_POST = new EventObservable<>();

    private CobblemonEvents() {}
}
