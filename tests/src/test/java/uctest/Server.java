package uctest;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.function.Consumer;

/**
 * Starts the host with both mods for one test class (each runs in a JVM of its own, see tests/pom.xml) on a fresh
 * database, and drives it with the lines a user types (README).
 */
public final class Server {
    /** The test database, uc_test unless -Ducdb names another (so that two checkouts can test at once). */
    private static final String NAME = System.getProperty("ucdb", "uc_test");
    public static final String DB = "jdbc:mariadb://127.0.0.1:3306/" + NAME + "?user=root";
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static Consumer<String> console;
    private static int mark;

    private Server() {
    }

    /**
     * Starts as the network server {@code name}. Each pair of {@code files} is a file under
     * config/UC-GeneralFabric and its JSON, written before the start.
     */
    public static void start(String name, String... files) throws Exception {
        Path config = Path.of("config/UC-GeneralFabric");
        if (Files.exists(config)) {
            try (var paths = Files.walk(config)) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        Files.createDirectories(config);
        Files.writeString(config.resolve("config.json"),
                "{\"jdbcUrl\": \"jdbc:mariadb://127.0.0.1:3306/" + NAME + "\", \"username\": \"root\", \"password\": \"\"}");
        Files.writeString(config.resolve("serverName.json"), "{\"server_name\": \"" + name + "\"}");
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(config.resolve(files[i]), files[i + 1]);
        }
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/?user=root")) {
            c.createStatement().execute("DROP DATABASE IF EXISTS " + NAME);
            c.createStatement().execute("CREATE DATABASE " + NAME);
        }
        System.setProperty("host.server", name);
        PrintStream original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                synchronized (OUT) {
                    OUT.write(b);
                }
            }
        }, true, StandardCharsets.UTF_8));
        console = host.Boot.background();
    }

    /** Runs the lines one after the other and returns what they printed. */
    public static String run(String... lines) {
        mark = output().length();
        for (String line : lines) {
            console.accept(line);
        }
        return output().substring(mark);
    }

    /** Players join; returns once the join handler made their rows (it runs off the server thread). */
    public static void join(String... names) throws Exception {
        for (String name : names) {
            run("join " + name);
            for (int i = 0; i < 200 && query("SELECT pseudo FROM miraidon WHERE pseudo = ?", name) == null; i++) {
                Thread.sleep(50);
            }
        }
    }

    /** Waits up to 10 s for text to be printed since the last run, and returns the output since then. */
    public static String await(String text) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            String since = output().substring(mark);
            if (since.contains(text)) return since;
            Thread.sleep(50);
            console.accept("");
        }
        fail("no \"" + text + "\" in:\n" + output().substring(mark));
        return null;
    }

    public static String output() {
        synchronized (OUT) {
            return OUT.toString(StandardCharsets.UTF_8);
        }
    }

    /** First column of the first row, or null. */
    public static Object query(String sql, Object... values) throws SQLException {
        try (Connection c = DriverManager.getConnection(DB); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) s.setObject(i + 1, values[i]);
            try (ResultSet r = s.executeQuery()) {
                return r.next() ? r.getObject(1) : null;
            }
        }
    }

    public static void update(String sql, Object... values) throws SQLException {
        try (Connection c = DriverManager.getConnection(DB); PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) s.setObject(i + 1, values[i]);
            s.executeUpdate();
        }
    }

    /** Path of a config file the mods wrote. */
    public static String config(String file) throws IOException {
        return Files.readString(Path.of("config/UC-GeneralFabric", file));
    }
}
