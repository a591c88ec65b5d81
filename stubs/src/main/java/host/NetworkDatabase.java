// The network's shared database for the stand-ins whose data the servers share (BEconomy's balances, LuckPerms' user
// nodes): the one config/UC-GeneralFabric/config.json names (jdbcUrl, username, password), which the mods use too.
// A connection a call; an SQL error is thrown as IllegalStateException.
package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class NetworkDatabase {
    private NetworkDatabase() {
    }

    public static Connection connect() throws SQLException {
        JsonObject config;
        try {
            config = JsonParser.parseString(Files.readString(Path.of("config/UC-GeneralFabric/config.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new SQLException("config/UC-GeneralFabric/config.json can't be read", e);
        }
        return DriverManager.getConnection(config.get("jdbcUrl").getAsString(), config.get("username").getAsString(),
                config.get("password").getAsString());
    }

    public static PreparedStatement prepare(Connection connection, String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    /** Runs one statement; returns how many rows it changed. */
    public static int update(String sql, Object... values) {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, values)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a query, each its columns. */
    public static List<Object[]> query(String sql, Object... values) {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, values);
             ResultSet result = statement.executeQuery()) {
            List<Object[]> rows = new ArrayList<>();
            while (result.next()) {
                Object[] row = new Object[result.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++) row[i] = result.getObject(i + 1);
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
