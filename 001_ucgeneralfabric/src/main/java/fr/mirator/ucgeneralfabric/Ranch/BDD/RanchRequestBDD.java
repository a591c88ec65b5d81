/*
 * Stores and queries ranch positions in a ranch table through JDBC. Each call borrows a connection
 * from DatabaseManager's singleton and closes it afterwards. Each method binds its arguments into
 * a prepared statement. Every SQLException is printed and swallowed, so callers get a neutral
 * value instead: nothing for the insert, 0 for the delete and the count, and whatever list was
 * built so far for the listing.
 */
package fr.mirator.ucgeneralfabric.Ranch.BDD;

import fr.mirator.ucgeneralfabric.Database.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5251;

public class RanchRequestBDD {

    /**
     * Inserts one row per call with no duplicate check, so calling twice with the same player and
     * position stores two rows.
     */
    public static void addRanch(String playerName, String server, String world, int x, int y, int z) {
        String query = "INSERT INTO ranch (playerName, server, world, x, y, z) VALUES (?, ?, ?, ?, ?, ?)";
        try (Connection connection = DatabaseManager.getInstance().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                statement.setString(1, playerName);
                statement.setString(2, server);
                statement.setString(3, world);
                statement.setInt(4, x);
                statement.setInt(5, y);
                statement.setInt(6, z);
                statement.executeUpdate();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on server, world and all three coordinates but not on player name, so it removes
     * every owner's row at that spot. The return value is the affected row count, e.g. 1 for one
     * match. A result of 0 means either no match or a failed query, and callers cannot tell these
     * apart.
     */
    public static int removeRanch(String server,
                                  String world,
                                  int x,
                                  int y,
                                  int z) {
        String sql = "DELETE FROM ranch WHERE server = ? AND world = ? AND x = ? AND y = ? AND z = ?";
        try (Connection c = DatabaseManager.getInstance().getConnection();
             PreparedStatement st = c.prepareStatement(sql)) {
            st.setString(1, server);
            st.setString(2, world);
            st.setInt(3, x);
            st.setInt(4, y);
            st.setInt(5, z);
            return st.executeUpdate(); // nombre de lignes affectées
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * COUNT(*) always yields one row, so count stays 0 only when the player has no ranches or the
     * query fails.
     */
    public static int getRanchCount(String playerName) {
        String query = "SELECT COUNT(*) FROM ranch WHERE playerName = ?";
        int count = 0;
        try (Connection connection = DatabaseManager.getInstance().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                statement.setString(1, playerName);
                try (ResultSet resultSet = statement.executeQuery()) {
                    if (resultSet.next()) {
                        count = resultSet.getInt(1);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Builds one entry per row in ascending id order, numbered from 1, e.g. the second row becomes
     * "#2 - Coordonnées: (x:10, z:-5) - serveur: lobby". Labels get the first hex value passed to
     * class_5251.method_27717, and the x, z and server values get the second. The y column is not
     * selected. If reading fails midway, the entries already added are returned.
     */
    public static List<class_2561> getRanchLocations(String playerName) {
        String query = "SELECT x, z, server FROM ranch WHERE playerName = ? ORDER BY id ASC";
        List<class_2561> locations = new ArrayList<>();
        try (Connection connection = DatabaseManager.getInstance().getConnection()) {
            try (PreparedStatement statement = connection.prepareStatement(query)) {
                statement.setString(1, playerName);
                // This ResultSet has no try block of its own; under JDBC it is closed when its
                // statement closes.
                ResultSet result = statement.executeQuery();
                int index = 1;
                while (result.next()) {
                    int x = result.getInt("x");
                    int z = result.getInt("z");
                    String server = result.getString("server");

                    class_2561 entry = class_2561.method_43470("#" + index)
                            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xff7f50)))

                            .method_10852(class_2561.method_43470(" - Coordonnées: (x:").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xff7f50))))

                            .method_10852(class_2561.method_43470(String.valueOf(x)).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xffffff))))

                            .method_10852(class_2561.method_43470(", z:").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xff7f50))))
                            .method_10852(class_2561.method_43470(String.valueOf(z)).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xffffff))))

                            .method_10852(class_2561.method_43470(") - serveur: ").method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xff7f50))))
                            .method_10852(class_2561.method_43470(server).method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xffffff))));

                    locations.add(entry);
                    index++;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return locations;
    }
}
