package fr.mirator.ucgeneralfabric.Database;

import java.util.UUID;

/**
 * Name to UUID of every player who joined a server of the network, in the playerUUID table.
 */
public class RequestPlayerUUID {

    public static void setPlayerUUID(String playerName, UUID playerUUID) {
        BDDRequests.update("INSERT INTO playerUUID (pseudo, getPlayerUUID) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE getPlayerUUID = VALUES(getPlayerUUID)", playerName, playerUUID.toString());
    }

    /**
     * Returns null when the name never joined or the query fails.
     */
    public static UUID getPlayerUUID(String playerName) {
        String uuid = BDDRequests.queryValue("SELECT getPlayerUUID FROM playerUUID WHERE pseudo = ?", null, playerName);
        return uuid == null ? null : UUID.fromString(uuid);
    }
}
