package fr.mirator.ucgeneralfabric.PokedexRewards;

import fr.mirator.ucgeneralfabric.Database.BDDRequests;

/**
 * Claimed Pokédex reward tiers per player, one column percentN per 5% step in pokedexRewards.
 */
public class PokedexBDD {

    public static void initPokedexRewardsPlayer(String playerName) {
        BDDRequests.update("INSERT IGNORE INTO pokedexRewards (pseudo) VALUES (?)", playerName);
    }

    /**
     * The column is named from the tier, so percent must be a multiple of 5 from 5 to 100.
     */
    public static boolean hasPlayerReward(String playerName, int percent) {
        int value = BDDRequests.queryValue("SELECT percent" + percent + " FROM pokedexRewards WHERE pseudo = ?", 0, playerName);
        return value == 1;
    }

    public static void setPlayerPercent(String playerName, int percent, int value) {
        BDDRequests.update("INSERT INTO pokedexRewards (pseudo, percent" + percent + ") VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE percent" + percent + " = VALUES(percent" + percent + ")", playerName, value);
    }
}
