/*
 * Keeps the current Mew biome as a single row, id 1, of the mewSpawnChange table. One method reads
 * that row and the other inserts or replaces it; each opens its own connection and prints the
 * stack trace on an SQL error.
 */
package fr.mirator.ucgeneralfabric.Mew;

import fr.mirator.ucgeneralfabric.Database.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MewBDD {

    public static String getMewCurrentBiome() {
        String selectQuery = "SELECT biome FROM mewSpawnChange WHERE id = 1";
        try (Connection connection = DatabaseManager.getInstance().getConnection();
             PreparedStatement statement = connection.prepareStatement(selectQuery)) {

            ResultSet resultSet = statement.executeQuery();

            if (resultSet.next()) {
                String mewBiome = resultSet.getString("biome");
                if (mewBiome != null && !mewBiome.isEmpty()) {
                    return mewBiome;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null covers three cases alike: no row yet, a null or empty biome, or a failed query.
        return null;
    }

    public static void setMewBiome(String biomeName) {
        // This is a MySQL upsert: the first call inserts id 1 and later calls overwrite its biome,
        // so these calls never add a second row.
        String query =
                "INSERT INTO mewSpawnChange (id, biome) VALUES (?, ?) " +
                        "ON DUPLICATE KEY UPDATE biome = VALUES(biome)";

        try (Connection connection = DatabaseManager.getInstance().getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {

            statement.setInt(1, 1);
            statement.setString(2, biomeName);

            statement.executeUpdate();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
