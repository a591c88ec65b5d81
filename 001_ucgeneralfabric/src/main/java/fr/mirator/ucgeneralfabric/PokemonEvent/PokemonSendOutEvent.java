/*
 * Cancels any send-out of a Pokémon that comes less than 2000 ms after the owner's last accepted
 * send-out. lastSent maps each player UUID to the time of that accepted send-out. Cancelled
 * attempts do not restart the timer.
 */
package fr.mirator.ucgeneralfabric.PokemonEvent;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentPreEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

import net.minecraft.class_3222;

public class PokemonSendOutEvent {
    private static final Map<UUID, Long> lastSent = new HashMap<>();
    private static final long COOLDOWN = 2000; // 2 secondes

    public static void init() {
        CobblemonEvents.POKEMON_SENT_PRE.subscribe(Priority.NORMAL, (PokemonSentPreEvent event) -> {
            class_3222 player = event.getPokemon().getOwnerPlayer();
            // Pokémon with no owning player are not limited.
            if(player == null) return null;

            long now = System.currentTimeMillis();
            // A player's first send-out uses 0 as the last time, so it always passes.
            long last = lastSent.getOrDefault(player.method_5667(), 0L);

            // If the last accepted send-out was at 10000 ms, an attempt at 11500 (1500 < 2000) is
            // cancelled. An attempt at 12000 is accepted and stored.
            if (now - last < COOLDOWN) {
                event.cancel();
            } else {
                lastSent.put(player.method_5667(), now);
            }

            return Unit.INSTANCE;
        });
    }
}
