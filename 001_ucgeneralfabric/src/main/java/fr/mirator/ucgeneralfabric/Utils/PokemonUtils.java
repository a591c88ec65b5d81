/*
 * Checks Pokémon names against a fixed list, and looks up one of a player's Pokémon by UUID in the
 * Cobblemon party or PC store. Each lookup returns the first match, or empty.
 */
package fr.mirator.ucgeneralfabric.Utils;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_3222;

/**
 * Utilitaires relatifs aux Pokémon: parties, PC, détection paradox, etc.
 */
public class PokemonUtils {
    /**
     * Ignores case but not spacing, so "iron crown" matches and "IronCrown" does not; the list is
     * rebuilt on every call.
     */
    public static boolean isParadox(String name) {
        for (String paradox : getParadoxPokemon()) {
            if (paradox.equalsIgnoreCase(name)) return true;
        }
        return false;
    }

    private static List<String> getParadoxPokemon() {
        return Arrays.asList(
                "Koraidon", "Miraidon",
                "Walking Wake", "Gouging Fire",
                "Raging Bolt", "Iron Leaves",
                "Iron Boulder", "Iron Crown"
        );
    }

    public static Optional<Pokemon> findInParty(class_3222 player, UUID uuid) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (Pokemon p : party) {
            // Null entries are skipped; the first Pokémon with an equal UUID is returned.
            if (p != null && p.getUuid().equals(uuid)) {
                return Optional.of(p);
            }
        }
        return Optional.empty();
    }

    public static Optional<Pokemon> findInPC(class_3222 player, UUID uuid) {
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        for (Pokemon p : pc) {
            // Same lookup over the PC store, with equals called on the given uuid.
            if (p != null && uuid.equals(p.getUuid())) {
                return Optional.of(p);
            }
        }
        return Optional.empty();
    }
}
