/*
 * Stores the cross-server legendary spawn state in one SQL table keyed by serverName, through
 * static JDBC helpers that each open their own connection and statement in try-with-resources. The
 * "spawn" row carries the shared next-spawn timestamp and the chosen target
 * "server:player:pokemon". Each server in Main.allowedServersSpawnLegendaryAndRTP keeps its own
 * comma-separated list in infoServerLegendary. Writers update first and insert only when no row
 * was touched, while readers split the stored strings. Failures are logged through Main.LOGGER and
 * turned into an empty, null or false result, except in ensureServerRowExists, which passes
 * SQLException on to the caller.
 */
package fr.mirator.ucgeneralfabric.Legendary;

import fr.mirator.ucgeneralfabric.Database.DatabaseManager;
import fr.mirator.ucgeneralfabric.Main;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class LegendaryBDD{
    private static final String TBL = "`legendarySpawn2`";
    /**
     * Names the row that holds the shared timestamp and spawn target, whichever server calls these
     * methods.
     */
    private static final String MAIN_SERVER = "spawn";

    public static void ensureServerRowExists(String serverName) throws SQLException {
        // INSERT IGNORE leaves an existing row untouched, so repeated calls add nothing. The name
        // is lowercased to match the lowercased keys written by the other methods.
        String sql = "INSERT IGNORE INTO `legendarySpawn2` (serverName) VALUES (?)";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, serverName.toLowerCase(Locale.ROOT));
            ps.executeUpdate();
        }
    }

    /**
     * Writes the shared timestamp, which checkTimestampIsEqualOrGreater compares with
     * System.currentTimeMillis, so the value is in epoch milliseconds.
     */
    public static void setTimestamp(long timestamp) {
        String sql = "UPDATE `legendarySpawn2` SET timestamp = ? WHERE serverName = ?";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setLong(1, timestamp);
            ps.setString(2, MAIN_SERVER);
            int rows = ps.executeUpdate();
            // Zero updated rows is taken to mean the "spawn" row is missing, so the row is created
            // carrying the timestamp.
            if (rows == 0) {
                String ins = "INSERT INTO `legendarySpawn2` (serverName, timestamp) VALUES (?, ?)";
                try (PreparedStatement p2 = c.prepareStatement(ins)) {
                    p2.setString(1, MAIN_SERVER);
                    p2.setLong(2, timestamp);
                    p2.executeUpdate();
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/setTimestamp] {}", e.getMessage(), e);
        }
    }

    public static Optional<Long> getTimestamp() {
        String sql = "SELECT timestamp FROM `legendarySpawn2` WHERE serverName = ?";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, MAIN_SERVER);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    long ts = rs.getLong(1);
                    // getLong returns 0 for SQL NULL, so wasNull is needed to report a stored NULL
                    // as empty instead of 0.
                    if (rs.wasNull())
                        return Optional.empty();
                    return Optional.of(ts);
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/getTimestamp] {}", e.getMessage(), e);
        }
        // Also reached when the "spawn" row is missing or the query failed.
        return Optional.empty();
    }

    public static boolean checkTimestampIsEqualOrGreater() {
        String sql = "SELECT timestamp FROM `legendarySpawn2` WHERE serverName = ?";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, MAIN_SERVER);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    long target = rs.getLong(1);
                    // A NULL timestamp reads as 0 here, so the check passes. A missing row or an
                    // SQL error gives false.
                    return System.currentTimeMillis() >= target;
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/checkTimestamp] {}", e.getMessage(), e);
        }
        return false;
    }

    public static void setLegendarySpawnTarget(String server, String player, String pokemon) {
        // Only the server part is lowercased, so ("Alpha", "Player1", "Mew") stores
        // "alpha:Player1:Mew". A colon inside the player or pokemon value adds fields, and
        // getLegendarySpawnInfo then ignores the value.
        String value = server.toLowerCase(Locale.ROOT) + ":" + player + ":" + pokemon;
        String sql = "UPDATE `legendarySpawn2` SET legendaryCanSpawnServer = ? WHERE serverName = ?";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, value);
            ps.setString(2, MAIN_SERVER);
            int rows = ps.executeUpdate();
            if (rows == 0) {
                String ins = "INSERT INTO `legendarySpawn2` (serverName, legendaryCanSpawnServer) VALUES (?, ?)";
                try (PreparedStatement p2 = c.prepareStatement(ins)) {
                    p2.setString(1, MAIN_SERVER);
                    p2.setString(2, value);
                    p2.executeUpdate();
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/setLegendarySpawnTarget] {}", e.getMessage(), e);
        }
    }

    public static String getLegendarySpawnInfo(String serverName) {
        String sql = "SELECT legendaryCanSpawnServer FROM `legendarySpawn2` WHERE serverName = ?";
        String srv = serverName.toLowerCase(Locale.ROOT);
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            // The lookup always reads the "spawn" row. serverName is used only to compare with the
            // first field of the stored target.
            ps.setString(1, MAIN_SERVER);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    String data = rs.getString(1);
                    if (data != null && !data.isBlank()) {
                        String[] parts = data.split(":");
                        // Returns the whole stored string only if it has exactly three fields and
                        // its server part equals the given name ignoring case; otherwise null.
                        if (parts.length == 3 && srv.equalsIgnoreCase(parts[0])) {
                            return data;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/getLegendarySpawnInfo] {}", e.getMessage(), e);
        }
        return null;
    }

    public static boolean isThisServerResponsibleForSpawn(String serverName) {
        // True exactly when the shared target names this server.
        return getLegendarySpawnInfo(serverName) != null;
    }

    public static void clearLegendarySpawnCommand() {
        // Clearing sets the column to NULL, which getLegendarySpawnInfo treats as no target.
        String sql = "UPDATE `legendarySpawn2` SET legendaryCanSpawnServer = NULL WHERE serverName = ?";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, MAIN_SERVER);
            ps.executeUpdate();
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/clearLegendarySpawnCommand] {}", e.getMessage(), e);
        }
    }

    public static void setServerColumnSnapshot(String serverName, Collection<String> pairs) {
        String srv = serverName.toLowerCase(Locale.ROOT);
        // Servers outside the allowed set are ignored and nothing is written. The name is
        // lowercased both for this lookup and for the stored key.
        if (!Main.allowedServersSpawnLegendaryAndRTP.contains(srv))
            return;

        String csv = null;
        if (pairs != null && !pairs.isEmpty()) {
            // Drops nulls, trims items and drops empty ones, removes duplicates case sensitively,
            // and sorts the rest ignoring case; [" b:x ", "A:y", "b:x", ""] becomes "A:y,b:x". A
            // null or empty collection stores SQL NULL.
            csv = pairs.stream()
                    .filter(Objects::nonNull)
                    .map(String::trim)
                    .filter(s -> !s.isEmpty())
                    .distinct()
                    .sorted(String.CASE_INSENSITIVE_ORDER)
                    .collect(Collectors.joining(","));
        }

        String sql = "UPDATE `legendarySpawn2` SET infoServerLegendary = ? WHERE serverName = ?";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            // The insert below repeats the same null handling, so an empty snapshot is written as
            // NULL on both paths.
            if (csv == null)
                ps.setNull(1, Types.LONGVARCHAR);
            else
                ps.setString(1, csv);
            ps.setString(2, srv);
            int rows = ps.executeUpdate();
            if (rows == 0) {
                String ins = "INSERT INTO `legendarySpawn2` (serverName, infoServerLegendary) VALUES (?, ?)";
                try (PreparedStatement p2 = c.prepareStatement(ins)) {
                    p2.setString(1, srv);
                    if (csv == null)
                        p2.setNull(2, Types.LONGVARCHAR);
                    else
                        p2.setString(2, csv);
                    p2.executeUpdate();
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/setServerColumnSnapshot] {}", e.getMessage(), e);
        }
    }

    public static void clearPokemonCanSpawn(String serverName) {
        String srv = serverName.toLowerCase(Locale.ROOT);
        if (!Main.allowedServersSpawnLegendaryAndRTP.contains(srv))
            return;
        // Uses the same allowed-server filter as setServerColumnSnapshot. Only this server's list
        // is cleared, and its row remains.
        String sql = "UPDATE `legendarySpawn2` SET infoServerLegendary = NULL WHERE serverName = ?";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, srv);
            ps.executeUpdate();
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/clearPokemonCanSpawn] {}", e.getMessage(), e);
        }
    }

    public static Map<String, List<String>> getLegendaryByServer() {
        Map<String, List<String>> out = new HashMap<>();
        if (Main.allowedServersSpawnLegendaryAndRTP.isEmpty())
            return out;

        // Builds one placeholder per allowed server, so three servers give "IN (?,?,?)". The
        // values are bound in the set's iteration order, so placeholders and parameters line up.
        String in = Main.allowedServersSpawnLegendaryAndRTP.stream().map(s -> "?").collect(Collectors.joining(","));
        String sql = "SELECT serverName, infoServerLegendary FROM `legendarySpawn2` WHERE serverName IN (" + in + ")";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            int i = 1;
            for (String s : Main.allowedServersSpawnLegendaryAndRTP)
                ps.setString(i++, s);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String server = rs.getString(1);
                    String csv = rs.getString(2);
                    List<String> list = new ArrayList<>();
                    if (csv != null && !csv.isBlank()) {
                        for (String e : csv.split(",")) {
                            String clean = e.trim();
                            if (!clean.isEmpty())
                                list.add(clean);
                        }
                    }
                    // A server with a NULL or blank list maps to an empty list, while an allowed
                    // server without a row gets no key at all. Keys are the serverName as stored.
                    out.put(server, list);
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/getLegendaryByServer] {}", e.getMessage(), e);
        }
        return out;
    }

    public static String getServerOfPlayer(String playerName) {
        if (Main.allowedServersSpawnLegendaryAndRTP.isEmpty())
            return null;

        String in = Main.allowedServersSpawnLegendaryAndRTP.stream().map(s -> "?").collect(Collectors.joining(","));
        String sql = "SELECT serverName, infoServerLegendary FROM `legendarySpawn2` WHERE serverName IN (" + in + ")";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            int i = 1;
            for (String s : Main.allowedServersSpawnLegendaryAndRTP)
                ps.setString(i++, s);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String server = rs.getString(1);
                    String csv = rs.getString(2);
                    if (csv != null && !csv.isBlank()) {
                        for (String entry : csv.split(",")) {
                            String clean = entry.trim();
                            // Entries are expected to start with the player's name and a colon.
                            // The comparison is case sensitive, and the first matching row in
                            // result order wins.
                            if (clean.startsWith(playerName + ":"))
                                return server;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/getServerOfPlayer] {}", e.getMessage(), e);
        }
        return null;
    }

    public static List<String> getAllLegendaryCanSpawn() {
        List<String> out = new ArrayList<>();
        if (Main.allowedServersSpawnLegendaryAndRTP.isEmpty())
            return out;

        String placeholders = Main.allowedServersSpawnLegendaryAndRTP.stream().map(s -> "?")
                .collect(Collectors.joining(","));
        // Lists from all allowed servers are concatenated, so the same entry stored on two servers
        // appears twice.
        String sql = "SELECT infoServerLegendary FROM `legendarySpawn2` WHERE serverName IN (" + placeholders + ")";
        try (Connection c = DatabaseManager.getInstance().getConnection();
                PreparedStatement ps = c.prepareStatement(sql)) {
            int i = 1;
            for (String s : Main.allowedServersSpawnLegendaryAndRTP)
                ps.setString(i++, s);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String csv = rs.getString(1);
                    if (csv != null && !csv.isBlank()) {
                        for (String entry : csv.split(",")) {
                            String clean = entry.trim();
                            if (!clean.isEmpty())
                                out.add(clean);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            Main.LOGGER.error("[LegendarySQL/getAllLegendaryCanSpawn] {}", e.getMessage(), e);
        }
        return out;
    }
}
