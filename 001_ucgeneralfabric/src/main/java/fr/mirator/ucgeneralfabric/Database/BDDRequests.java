package fr.mirator.ucgeneralfabric.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The one-statement requests the per-player tables share. Each call takes its own connection from
 * DatabaseManager and closes it; SQL errors are printed and a neutral value is returned.
 */
public class BDDRequests {

    public static void update(String query, Object... values) {
        try (Connection connection = DatabaseManager.getInstance().getConnection();
             PreparedStatement statement = prepare(connection, query, values)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * First column of the first row, or fallback when there is no row or the query fails.
     */
    @SuppressWarnings("unchecked")
    public static <T> T queryValue(String query, T fallback, Object... values) {
        try (Connection connection = DatabaseManager.getInstance().getConnection();
             PreparedStatement statement = prepare(connection, query, values);
             ResultSet resultSet = statement.executeQuery()) {
            if (resultSet.next()) {
                return (T) resultSet.getObject(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return fallback;
    }

    private static PreparedStatement prepare(Connection connection, String query, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(query);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }
}
