/*
 * Announces notable Pokémon catches and wild kills to every player through the proxy. Each of the
 * two registration methods subscribes one Cobblemon handler, and both handlers follow the same
 * path. They read the Pokémon's shiny, legendary, mythical and ultra beast flags and build a shiny
 * tag. A Ditto is announced in every case; any other Pokémon is announced only if at least one
 * flag is set. The § colour-coded text goes to ProxyMessage.sendMessageToAllPlayers over the
 * acting player's connection. Calling a registration method twice subscribes a second handler, so
 * each event would be announced twice.
 */
package fr.mirator.ucgeneralfabric.PokemonAnnouncer;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Proxy.ProxyMessage;

import kotlin.Unit;

import net.minecraft.class_3222;

public class PokemonListeners {
    public static void onPlayerCapturePokemon() {
        // The lambda returns Unit.INSTANCE on every path because subscribe expects a Kotlin
        // function returning Unit.
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, (PokemonCapturedEvent event) -> {
            String playerName = event.getPlayer().method_5477().getString();
            boolean isShiny = event.getPokemon().getShiny();

            boolean isLegendary = event.getPokemon().isLegendary();
            boolean isMythical = event.getPokemon().isMythical();
            boolean isUltraBeast = event.getPokemon().isUltraBeast();
            String pokemonName = event.getPokemon().getSpecies().getName();

            StringBuilder tagShiny = new StringBuilder();
            if (isShiny) tagShiny.append(" Shiny ");
            // tagShiny is never empty: it is either " Shiny " or a single space, so a space always
            // comes before the closing "!". A non-shiny Ditto ends as "un §eDitto §f!".
            if (tagShiny.isEmpty()) tagShiny.append(" ");

            // This runs before the rarity filter, so a plain Ditto is still announced.
            if (pokemonName.equalsIgnoreCase("ditto")) {
                String message = "\ue120" + " §e" + playerName + " §fvient de capturer un §eDitto" + tagShiny + "§f!";
                ProxyMessage.sendMessageToAllPlayers(event.getPlayer(), message);
                return Unit.INSTANCE;
            }

            // Ordinary catches stop here and send nothing.
            if (!isShiny && !isLegendary && !isMythical && !isUltraBeast) {
                return Unit.INSTANCE;
            }

            StringBuilder tag = new StringBuilder();
            // Legendary and mythical share one label. An ultra beast that is also flagged
            // legendary gets both labels in a row.
            if (isLegendary || isMythical) tag.append(" un Légendaire ");
            if (isUltraBeast) tag.append(" une Ultra-Chimère ");
            if (tag.isEmpty()) tag.append(" ");

            // For a shiny legendary Mewtwo the text after the player name is "§fvient de
            // capturer§e un Légendaire §e(§fMewtwo§e)§e Shiny §e!".
            String message = "\ue120" + " §e" + playerName + " §fvient de capturer§e" + tag + "§e(§f" + pokemonName + "§e)§e" + tagShiny + "§e!";
            ProxyMessage.sendMessageToAllPlayers(event.getPlayer(), message);
            return Unit.INSTANCE;
        });
    }

    public static void onPlayerKillPokemon() {
        CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.NORMAL, (BattleFaintedEvent event) -> {
            // Only player-versus-wild battles are considered.
            if (!event.getBattle().isPvW()) return Unit.INSTANCE;

            // The kill is credited to the first player in the battle's player list.
            class_3222 player = event.getBattle().getPlayers().getFirst();

            String playerName = player.method_5477().getString();
            BattlePokemon fainted = event.getKilled();
            Pokemon pokemon = fainted.getOriginalPokemon();

            boolean isShiny = pokemon.getShiny();
            boolean isLegendary = pokemon.isLegendary();
            boolean isMythical = pokemon.isMythical();
            boolean isUltraBeast = pokemon.isUltraBeast();
            String pokemonName = pokemon.getSpecies().getName();

            // This check runs after the flags are read, so fainted owned Pokémon are dropped here
            // without any message.
            if (pokemon.isWild() == false) return Unit.INSTANCE;

            StringBuilder tagShiny = new StringBuilder();
            if (isShiny) tagShiny.append(" Shiny ");
            if (tagShiny.isEmpty()) tagShiny.append(" ");

            if (pokemonName.equalsIgnoreCase("ditto")) {
                String message = "\ue120" + " §e" + playerName + " §fvient de tuer un §eDitto" + tagShiny + "§f!";
                // The announcement goes out over the credited player's connection.
                ProxyMessage.sendMessageToAllPlayers(player, message);
                return Unit.INSTANCE;
            }

            if (!isShiny && !isLegendary && !isMythical && !isUltraBeast) {
                return Unit.INSTANCE;
            }

            StringBuilder tag = new StringBuilder();
            if (isLegendary || isMythical) tag.append(" un Légendaire ");
            if (isUltraBeast) tag.append(" une Ultra-Chimère ");
            if (tag.isEmpty()) tag.append(" ");

            String message = "\ue120" + " §e" + playerName + " §fvient de tuer§e" + tag + "§e(§f" + pokemonName + "§e)§e" + tagShiny + "§e!";
            ProxyMessage.sendMessageToAllPlayers(player, message);
            return Unit.INSTANCE;
        });
    }
}
