/*
 * Read-only lookups against an older permissions database, each opening and closing its own
 * connection from DatabaseManager. One method maps a lower-cased username to a UUID and the other
 * tests whether that UUID holds a group. Any database error prints its stack trace and comes back
 * as "not found", which is false or null.
 */
package fr.mirator.ucgeneralfabric.AncienLuckPerms1122;

import fr.mirator.ucgeneralfabric.Database.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

public class AncienLuckPermsBDD {
    public static boolean hasLuckPermsGroup(UUID uuid, String group) {
        // A group is stored as a permission row named "group.<name>", so "VIP+" is looked up as
        // "group.vip+".
        String permission = "group." + group.toLowerCase();
        // A row counts only if it has not expired (0 or NULL expiry means permanent) and is not
        // set to false. LIMIT 1 is enough because only existence matters.
        String sql = "SELECT 1 FROM `uc_luckperms_1212`.`uc_luckperms_1212user_permissions` " +
                "WHERE `uuid` = ? " +
                "  AND `permission` = ? " +
                "  AND (`expiry` = 0 OR `expiry` IS NULL OR `expiry` > UNIX_TIMESTAMP()) " +
                "  AND (`value` = 1 OR `value` IS NULL) " +
                "LIMIT 1";

        try (Connection connection = DatabaseManager.getInstance().getConnection();
             PreparedStatement ps = connection.prepareStatement(sql)) {
            ps.setString(1, uuid.toString());
            ps.setString(2, permission);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static UUID getUuidByUsernameLower(String usernameLower) {
        String sql = "SELECT `uuid` FROM `uc_luckperms_1212`.`uc_luckperms_1212players` WHERE LOWER(`username`) = ? LIMIT 1";
        try (Connection con = DatabaseManager.getInstance().getConnection();
             PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setString(1, usernameLower);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    String uuidStr = rs.getString("uuid");
                    // An empty or NULL uuid column falls through to null. A malformed string makes
                    // UUID.fromString throw, and the broad catch also turns that into null.
                    if (uuidStr != null && !uuidStr.isEmpty()) return UUID.fromString(uuidStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
