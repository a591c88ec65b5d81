/*
 * Listens for finished Pokédex changes and, for an online player, sends one clickable chat notice
 * and a sound for the highest tier reached but not yet claimed. It also computes the completion
 * percentage that PokedexGUI uses for tier states and the menu title.
 */
package fr.mirator.ucgeneralfabric.PokedexRewards;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokedex.PokedexEntryProgress;
import com.cobblemon.mod.common.api.pokedex.PokedexManager;

import fr.mirator.ucgeneralfabric.Main;

import kotlin.Unit;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

public class PokedexListeners
{
    /**
     * The tiers run highest first, so the loop below stops at the highest eligible tier. They
     * match the twenty tiers in PokedexGUI.
     */
    private static final int[] TIERS_DESC = new int[] { 100, 95, 90, 85, 80, 75, 70, 65, 60, 55, 50, 45, 40, 35, 30, 25, 20, 15, 10, 5 };
    public static void init()
    {
        CobblemonEvents.POKEDEX_DATA_CHANGED_POST.subscribe(Priority.NORMAL, event ->
        {
            class_3222 player = Main.SERVER.method_3760().method_14602(event.getPlayerUUID());
            // A UUID with no online player gives null, and the event is then ignored.
            if (player == null)
            {
                return Unit.INSTANCE;
            }

            int percent = getPokedexCompletionPercent(player);
            String name = player.method_5477().getString();

            // Notify only for the highest unclaimed tier reached
            for (int tier : TIERS_DESC)
            {
                // Example: at 37%, with tier 35 claimed and tier 30 not, tiers 100 to 40 fail the
                // percent test, 35 is skipped, and 30 gets the notice.
                if (percent >= tier && !hasPlayerReward(name, tier))
                {
                    player.method_7353(
                            class_2561.method_43470("\ue127 §fRécompense Pokédex disponible §f(§c" + tier + "%§f) — clique ici pour réclamer.")
                                    .method_27694(s -> s.method_10958(
                                            new class_2558(class_2558.class_2559.field_11750, "/pokedex-rewards")
                                    )),
                            false
                    );
                    player.method_17356(class_3414.method_47908(class_2960.method_60654("cobblemon:block.fossil_machine.unprotected")), class_3419.field_15250, 1.0f, 1.0f);
                    break;
                }
            }
            return Unit.INSTANCE;
        });
    }
    private static boolean hasPlayerReward(String playerName, int percent)
    {
        return PokedexBDD.hasPlayerReward(playerName, percent);
    }

    public static int getPokedexCompletionPercent(class_3222 player)
    {
        PokedexManager pokedex = Cobblemon.INSTANCE.getPlayerDataManager().getPokedexData(player.method_5667());
        // Only records at CAUGHT or beyond count, and the rounded result is not capped. For
        // example, 57 caught of 400 gives 14.25, returned as 14.
        long caughtCount = pokedex.getSpeciesRecords().values().stream()
                .filter(record -> record.hasAtLeast(PokedexEntryProgress.CAUGHT))
                .count();
        return (int) Math.round((caughtCount * 100.0) / Main.implementedPokemonNumber);
    }
}
