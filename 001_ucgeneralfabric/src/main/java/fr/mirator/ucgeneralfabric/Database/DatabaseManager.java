/*
 * Owns one static HikariCP connection pool built from the JDBC URL, user name and password in
 * Config.INSTANCE, and creates the plugin's tables in it. init has to run first: it builds the
 * pool, then runs ten CREATE TABLE IF NOT EXISTS statements in a fixed order, each on a connection
 * borrowed from that pool. Afterwards, other code borrows connections through
 * getInstance().getConnection(), which reads the same static pool, and close shuts the pool down.
 */
package fr.mirator.ucgeneralfabric.Database;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import fr.mirator.ucgeneralfabric.Config.Config;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class DatabaseManager {
    /**
     * Every caller shares this static field. It stays null until init assigns it, so calling
     * getConnection before init throws NullPointerException.
     */
    private static HikariDataSource dataSource;
    private final static DatabaseManager INSTANCE = new DatabaseManager();

    /**
     * Each table helper opens its own connection from the new pool. If one throws, the
     * SQLException leaves init, the later tables are not created and the pool stays open.
     */
    public static void init() throws SQLException {
        HikariConfig config = new HikariConfig();
        config.setJdbcUrl(Config.INSTANCE.jdbcUrl);
        config.setUsername(Config.INSTANCE.username);
        config.setPassword(Config.INSTANCE.password);
        // Allows at most 40 open connections and keeps at least 2 idle; when all 40 are in use,
        // getConnection waits up to Hikari's connection timeout.
        config.setMaximumPoolSize(40);
        config.setMinimumIdle(2);
        config.setConnectionTestQuery("SELECT 1");
        config.setPoolName("UC-GeneralFabric");
        // Hikari times are in milliseconds: idle connections above the minimum close after 5
        // minutes, each connection is retired after 30 minutes, and a connection held longer than
        // 15 seconds is logged as a possible leak.
        config.setIdleTimeout(300000);
        config.setMaxLifetime(1800000);
        config.setLeakDetectionThreshold(15000);
        dataSource = new HikariDataSource(config);
        // Every statement uses CREATE TABLE IF NOT EXISTS, so repeated init calls leave existing
        // tables and their columns untouched, and column changes to an existing table are not
        // applied here.
        createTablePlayerUUID();
        createTableRanch();
        createTableHatchCommand();
        createTableLegendarySpawn();
        createTableMew();
        createTableRTP();
        createTablePokedexRewards();
        createTableTokensShop();
        createTableMiraidon();
        createTableSearchDUP();
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Obtient une connexion depuis le pool HikariCP
     * @return Connection
     * @throws SQLException
     */
    public Connection getConnection() throws SQLException {
        // The caller owns the returned connection and must close it, which hands it back to the
        // pool; the leak threshold above reports connections kept longer than 15 seconds.
        return dataSource.getConnection();
    }

    /**
     * Ferme le pool de connexions
     */
    public static void close() {
        // The null check lets close run even when init never ran or failed before the pool was
        // built.
        if (dataSource != null) {
            dataSource.close();
        }
    }

    private static void createTablePlayerUUID() throws SQLException {
        String query = "CREATE TABLE IF NOT EXISTS playerUUID (" +
                "pseudo VARCHAR(30) PRIMARY KEY," +
                "getPlayerUUID VARCHAR(50)" +
                ")";

        // try-with-resources closes the statement and returns the connection to the pool even if
        // the DDL fails; each helper below repeats this pattern.
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTableRanch() throws SQLException {
        // Rows are keyed by an auto-increment id, so the same player and position can appear
        // several times; the database fills placed_at on insert.
        String query = "CREATE TABLE IF NOT EXISTS ranch (" +
                "id INT AUTO_INCREMENT PRIMARY KEY, " +
                "playerName VARCHAR(20) NOT NULL, " +
                "server VARCHAR(32) NOT NULL, " +
                "world VARCHAR(32) NOT NULL, " +
                "x INT NOT NULL, " +
                "y INT NOT NULL, " +
                "z INT NOT NULL, " +
                "placed_at DATETIME DEFAULT CURRENT_TIMESTAMP" +
                ")";

        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTableHatchCommand() throws SQLException {
        String query = "CREATE TABLE IF NOT EXISTS hatchCommand (" +
                "pseudo VARCHAR(30) PRIMARY KEY," +
                "timestamp INT NOT NULL" +
                ")";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTableLegendarySpawn() throws SQLException {
        // The ENGINE and DEFAULT CHARSET clauses are not standard SQL, so the database behind the
        // JDBC URL must accept them; utf8mb4 lets infoServerLegendary hold any Unicode text.
        String query = "CREATE TABLE IF NOT EXISTS legendarySpawn2 (" +
                "serverName VARCHAR(60) PRIMARY KEY, " +
                "timestamp BIGINT NULL, " +
                "legendaryCanSpawnServer VARCHAR(60) NULL, " +
                "infoServerLegendary LONGTEXT NULL" +
                ") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4";

        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTableMew() throws SQLException {
        String query = "CREATE TABLE IF NOT EXISTS mewSpawnChange (" +
                "id INT AUTO_INCREMENT PRIMARY KEY, " +
                "biome TEXT" +
                ")";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTableRTP() throws SQLException {
        String query = "CREATE TABLE IF NOT EXISTS rtpCooldown (" +
                "pseudo VARCHAR(30) PRIMARY KEY, " +
                "timestamp INT NOT NULL" +
                ")";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTablePokedexRewards() throws SQLException {
        // Holds twenty counters, one per 5% step from percent5 to percent100, each defaulting to
        // 0, so a row inserted with only pseudo starts with every step at 0.
        String query = "CREATE TABLE IF NOT EXISTS pokedexRewards (" +
                "pseudo VARCHAR(30) PRIMARY KEY, " +
                "percent5 INT NOT NULL DEFAULT 0, " +
                "percent10 INT NOT NULL DEFAULT 0, " +
                "percent15 INT NOT NULL DEFAULT 0, " +
                "percent20 INT NOT NULL DEFAULT 0, " +
                "percent25 INT NOT NULL DEFAULT 0, " +
                "percent30 INT NOT NULL DEFAULT 0, " +
                "percent35 INT NOT NULL DEFAULT 0, " +
                "percent40 INT NOT NULL DEFAULT 0, " +
                "percent45 INT NOT NULL DEFAULT 0, " +
                "percent50 INT NOT NULL DEFAULT 0, " +
                "percent55 INT NOT NULL DEFAULT 0, " +
                "percent60 INT NOT NULL DEFAULT 0, " +
                "percent65 INT NOT NULL DEFAULT 0, " +
                "percent70 INT NOT NULL DEFAULT 0, " +
                "percent75 INT NOT NULL DEFAULT 0, " +
                "percent80 INT NOT NULL DEFAULT 0, " +
                "percent85 INT NOT NULL DEFAULT 0, " +
                "percent90 INT NOT NULL DEFAULT 0, " +
                "percent95 INT NOT NULL DEFAULT 0, " +
                "percent100 INT NOT NULL DEFAULT 0" +
                ")";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTableTokensShop() throws SQLException {
        // The primary key allows only one balance row per pseudo.
        String query = "CREATE TABLE IF NOT EXISTS tokensShop (" +
                "pseudo VARCHAR(30) PRIMARY KEY, " +
                "tokens INT NOT NULL" +
                ")";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTableMiraidon() throws SQLException {
        String query = "CREATE TABLE IF NOT EXISTS miraidon (" +
                "pseudo VARCHAR(30) PRIMARY KEY, " +
                "biomes_visited LONGTEXT NULL, " +
                "haveTakeRecompense int NOT NULL DEFAULT 0" +
                ")";
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }

    private static void createTableSearchDUP() throws SQLException {
        // Each row records one item entry: the player, the server, the coordinates, the inventory
        // name and slot, plus a timeStamp the database sets on insert.
        String query =
                "CREATE TABLE IF NOT EXISTS searchDUP (" +
                        "id INT AUTO_INCREMENT PRIMARY KEY, " +
                        "pseudo VARCHAR(30) NOT NULL, " +
                        "serverName VARCHAR(30) NOT NULL, " +
                        "coordonnees TEXT NOT NULL, " +
                        "itemName VARCHAR(100) NOT NULL, " +
                        "quantity int NOT NULL DEFAULT 0, " +
                        "slotIndex int NOT NULL DEFAULT 0," +
                        "invName VARCHAR(30) NOT NULL," +
                        "timeStamp TIMESTAMP DEFAULT CURRENT_TIMESTAMP" +
                        ")";

        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = connection.prepareStatement(query)) {
            statement.executeUpdate();
        }
    }
}
