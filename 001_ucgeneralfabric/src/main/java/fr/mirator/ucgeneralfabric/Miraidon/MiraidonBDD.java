/*
 * Each player has one row in the miraidon table, keyed by pseudo. Visited biomes are kept as a
 * single comma-joined string, and the reward flag is stored as 0 or 1. The add and set methods use
 * upserts, so they also create a missing row.
 */
package fr.mirator.ucgeneralfabric.Miraidon;

import fr.mirator.ucgeneralfabric.Database.BDDRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Biomes each player visited (comma separated in biomes_visited) and whether the Miraidon reward
 * was taken, in the miraidon table.
 */
public class MiraidonBDD {

    public static void initializePlayer(String playerName) {
        // INSERT IGNORE leaves an existing row and its data unchanged.
        BDDRequests.update("INSERT IGNORE INTO miraidon (pseudo) VALUES (?)", playerName);
    }

    /**
     * Returns an empty list when the player has none.
     */
    public static List<String> getVisitedBiomes(String playerName) {
        String biomes = BDDRequests.queryValue("SELECT biomes_visited FROM miraidon WHERE pseudo = ?", null, playerName);
        // Null here covers both a missing row and a failed query, and an empty string also gives
        // an empty list.
        if (biomes == null || biomes.isEmpty()) {
            return new ArrayList<>();
        }
        // For example, "plains,desert" gives [plains, desert], returned as a new ArrayList that
        // callers may change.
        return new ArrayList<>(Arrays.asList(biomes.split(",")));
    }

    public static void addVisitedBiome(String playerName, String biomeName) {
        // Appends to the stored string: "plains" plus "desert" gives "plains,desert", and a
        // missing row starts with just the biome. A biome added twice appears twice and counts
        // twice in getBiomeCount.
        BDDRequests.update("INSERT INTO miraidon (pseudo, biomes_visited) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE biomes_visited = IF(biomes_visited IS NULL OR biomes_visited = '', " +
                "VALUES(biomes_visited), CONCAT(biomes_visited, ',', VALUES(biomes_visited)))", playerName, biomeName);
    }

    public static int getBiomeCount(String playerName) {
        return getVisitedBiomes(playerName).size();
    }

    public static boolean hasTakenReward(String playerName) {
        // A missing row or a failed query gives the fallback 0, which reads as not taken.
        int taken = BDDRequests.queryValue("SELECT haveTakeRecompense FROM miraidon WHERE pseudo = ?", 0, playerName);
        return taken == 1;
    }

    public static void setTakenReward(String playerName, boolean taken) {
        // true is stored as 1 and false as 0, the value hasTakenReward compares against.
        BDDRequests.update("INSERT INTO miraidon (pseudo, haveTakeRecompense) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE haveTakeRecompense = VALUES(haveTakeRecompense)", playerName, taken ? 1 : 0);
    }
}
