// Stand-in for another mod's (UCClassement) catch counter: counts per player name, kept in memory.
package xyz.mirator.ucclassement.Database;

import java.util.HashMap;
import java.util.Map;

public final class RequestCatchBDD {
    private static final Map<String, int[]> COUNTS = new HashMap<>();

    private RequestCatchBDD() {}

    /** One more catch for the player, plus one in each category flagged. */
    public static void onCatchPokemonIncrement(String playerName, boolean shiny, boolean legendary, boolean ultraBeast, boolean ditto) {
        int[] c = COUNTS.computeIfAbsent(playerName, n -> new int[5]);
        c[0]++;
        if (shiny) c[1]++;
        if (legendary) c[2]++;
        if (ultraBeast) c[3]++;
        if (ditto) c[4]++;
    }

    /** {catches, shiny, legendary, ultraBeast, ditto} for the player (zeros when none). */
    public static int[] getCounts(String playerName) {
        return COUNTS.getOrDefault(playerName, new int[5]).clone();
    }
}
