package fr.mirator.ucgeneralfabric.RTP;

import fr.mirator.ucgeneralfabric.Database.BDDRequests;

/**
 * Last RTP per player, in epoch seconds, in the rtpCooldown table.
 */
public class RTPBDD {

    /**
     * A new row starts at 0, so a new player is never in cooldown. An existing row is kept.
     */
    public static void initRTPPlayer(String playerName) {
        BDDRequests.update("INSERT IGNORE INTO rtpCooldown (pseudo, timestamp) VALUES (?, 0)", playerName);
    }

    /**
     * Returns null when the player has no row or the query fails.
     */
    public static Integer getRTPCooldown(String playerName) {
        return BDDRequests.queryValue("SELECT timestamp FROM rtpCooldown WHERE pseudo = ?", null, playerName);
    }

    public static void setRTPCooldown(String playerName, int timestamp) {
        BDDRequests.update("INSERT INTO rtpCooldown (pseudo, timestamp) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE timestamp = VALUES(timestamp)", playerName, timestamp);
    }
}
