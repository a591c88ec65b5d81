package fr.mirator.ucgeneralfabric.Ranch.BDD;

import fr.mirator.ucgeneralfabric.Database.BDDRequests;

/**
 * Last /hatch use per player, in epoch seconds, in the hatchCommand table.
 */
public class HatchRequestBDD {

    /**
     * A new row starts at 0, so a new player is never in cooldown. An existing row is kept.
     */
    public static void initHatchPlayer(String playerName) {
        BDDRequests.update("INSERT IGNORE INTO hatchCommand (pseudo, timestamp) VALUES (?, 0)", playerName);
    }

    /**
     * Returns 0 when the player has no row or the query fails.
     */
    public static int getHatchTimestamp(String playerName) {
        return BDDRequests.queryValue("SELECT timestamp FROM hatchCommand WHERE pseudo = ?", 0, playerName);
    }

    public static void setHatchTimestamp(String playerName, int timestamp) {
        BDDRequests.update("INSERT INTO hatchCommand (pseudo, timestamp) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE timestamp = VALUES(timestamp)", playerName, timestamp);
    }
}
