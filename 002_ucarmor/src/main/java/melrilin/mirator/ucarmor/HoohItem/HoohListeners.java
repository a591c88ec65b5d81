/*
 * Adds one charge to a held Hooh orb when a wild Pokémon faints in a player-versus-wild battle and
 * the first battle player has a party member with the LightningRod ability. The orb must be the
 * stack in the field_5808 hand, as reported by method_6058. The charge is written through
 * HoohItem.addCharge and the new total is sent to the player. Returning Unit.INSTANCE on every
 * path lets the method act as a Kotlin function returning Unit.
 */
package melrilin.mirator.ucarmor.HoohItem;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import kotlin.Unit;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class HoohListeners {
    public static Unit onPlayerKillPokemon(BattleFaintedEvent event) {
        // Extract relevant information from the event
        if (!event.getBattle().isPvW()) return Unit.INSTANCE;
        BattlePokemon battlePokemonFainted = event.getKilled();
        Pokemon pokemonFainted = battlePokemonFainted.getOriginalPokemon();
        // Only the first player listed by the battle is credited.
        class_3222 player = event.getBattle().getPlayers().getFirst();
        if (!pokemonFainted.isWild()) return Unit.INSTANCE;
        PlayerPartyStore playerParty = Cobblemon.INSTANCE.getStorage().getParty(player);

        for (int i = 0; i < playerParty.size(); i++) {
            Pokemon pokemon = playerParty.get(i);
            // The ability name is compared ignoring case, and empty party slots that return null
            // are skipped.
            if (pokemon != null && pokemon.getAbility().getName().equalsIgnoreCase("LightningRod")) {
                if (player.method_6058() == class_1268.field_5808) {
                    class_1799 stack = player.method_5998(class_1268.field_5808);
                    // Matches by item reference against HoohItem.HOOH_ORB, which register must
                    // already have set.
                    if (stack.method_7909().equals(HoohItem.HOOH_ORB)) {
                        int current = HoohItem.getCharge(stack);
                        if (current < HoohItem.MAX_CHARGE) {
                            HoohItem.addCharge(stack, 1);
                            player.method_7353(class_2561.method_43470("§b+1 charge → §f" + HoohItem.getCharge(stack) + " / " + HoohItem.MAX_CHARGE), true);
                            // Returning right after the first increment limits each faint to one
                            // charge, even with several matching party members.
                            return Unit.INSTANCE;
                        } else {
                            // At full charge nothing is added and only this message is sent.
                            player.method_7353(class_2561.method_43470("§aL’orbe est déjà pleine !"), true);
                        }
                    }
                }
            }
        }
        // Return Unit for the listener
        return Unit.INSTANCE;
    }
}
