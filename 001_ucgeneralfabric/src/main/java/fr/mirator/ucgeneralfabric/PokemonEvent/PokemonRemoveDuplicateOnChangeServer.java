/*
 * Each time a player joins, the player's party is scanned and then every PC box, so each Pokémon
 * UUID is kept only once. The first Pokémon seen with a given UUID stays, and every later one is
 * removed and logged as a warning. A single seen set covers both the party and the PC. A Pokémon
 * in the party therefore wins over a copy in the PC, and a lower slot or earlier box wins within
 * each store.
 */
package fr.mirator.ucgeneralfabric.PokemonEvent;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCBox;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Main;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

public class PokemonRemoveDuplicateOnChangeServer {
    
    public static void init() {

        // The check runs on every join, using the joining player's connection handler.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            removeDuplicatesPartyAndPC(player);
        });
    }

    private static void removeDuplicatesPartyAndPC(class_3222 player) {
        // One set covers both the party and the PC, so duplicates across the two stores are
        // caught.
        Set<UUID> seen = new HashSet<>();

        // Vérifie la Party
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        for (int slot = 0; slot < party.size(); slot++) {
            Pokemon mon = party.get(slot);
            if (mon != null) {
                UUID id = mon.getUuid();
                // Set.add returns false when the UUID is already present, which marks a later
                // copy. Pokémon with a null UUID are never removed.
                if (id != null && !seen.add(id)) {
                    Main.LOGGER.warn("[UCGeneralFabric : DUP-Pokemon] (PC) Supprimé chez {} : {}", player.method_5477().getString(), mon.getSpecies().getName());
                    party.remove(mon);
                }
            }
        }

        // Vérifie le PC
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        // Méthode via getBoxes() avec boucle sur les slots de chaque box
        int boxCount = pc.getBoxes().size();
        for (int b = 0; b < boxCount; b++) {
            PCBox box = pc.getBoxes().get(b);
            // Each box is scanned over exactly 30 slots, 0 to 29.
            for (int s = 0; s < 30; s++) {
                Pokemon mon = box.get(s);
                if (mon != null) {
                    UUID id = mon.getUuid();
                    if (id != null && !seen.add(id)) {
                        Main.LOGGER.warn("[UCGeneralFabric : DUP-Pokemon] (PC) Supprimé chez {} : {}", player.method_5477().getString(), mon.getSpecies().getName());
                        // Duplicates found in a box are removed through the PC store, not through
                        // the box.
                        pc.remove(mon);
                    }
                }
            }
        }
    }
}
