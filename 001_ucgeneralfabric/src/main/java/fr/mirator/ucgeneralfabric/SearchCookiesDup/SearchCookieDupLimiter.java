/*
 * Throttles repeat logs with a static in-memory map keyed by the joined arguments, allowing one
 * log per key per 24-hour window; the map is not persisted, so it starts empty on each start.
 */
package fr.mirator.ucgeneralfabric.SearchCookiesDup;

import java.util.HashMap;
import java.util.Map;

public class SearchCookieDupLimiter {

    // 24 heures
    private static final long COOLDOWN_MS = 86400000L;

    private static final Map<String, Long> LAST_LOGS = new HashMap<>();


    public static boolean canLog(String pseudo,
                                 String serverName,
                                 String itemName,
                                 int quantity,
                                 int slotIndex) {

        long now = System.currentTimeMillis();

        String key = pseudo + "|" + serverName + "|" + itemName + "|" + quantity + "|" + slotIndex;

        Long last = LAST_LOGS.get(key);
        if (last == null) {
            LAST_LOGS.put(key, now);
            return true;
        }

        // A blocked call does not refresh the stored time, so the window counts from the last
        // allowed log.
        if (now - last < COOLDOWN_MS) {
            return false;
        }

        LAST_LOGS.put(key, now);
        return true;
    }
}
