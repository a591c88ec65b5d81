/*
 * Runs the host as the network's spawn server with the shared three-legendary config, and records
 * the next-spawn timestamp the mod writes at start. stage fakes the survival servers' snapshot
 * rows in legendarySpawn2 and resets the spawn row, so that a test can either force a draw
 * (timestamp 0) and poll for its result, or read /checkspawns-legendary against known rows. All
 * tests share one server and database. The reload test puts the original config file back so that
 * later tests keep the same three entries.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.query;
import static uctest.Server.run;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The network's `spawn` server: jobs 1 (start), 7, 14, 15, the draw of 17, and the refusals of 16 and 18 there. */
class SpawnServerTest {
    /**
     * Mew and Walking Wake have spawnNaturel set and Zapdos does not. Only Walking Wake has
     * height, rain, storm and night rules, which the survival tests rely on.
     */
    static final String LEGENDARY = """
            {"chanceSpawnLegendary": 1, "legendarySpawns": [
             {"pokemonName": "Mew", "biome": ["minecraft:jungle"], "timing": ["day"], "spawnNaturel": true, "rarity": 5},
             {"pokemonName": "Walking Wake", "biome": ["minecraft:jungle"], "timing": ["night"], "enDessousCouche": 100,
              "auDessusCouche": 70, "pluie": true, "tempête": true, "enVol": true, "spawnNaturel": true, "rarity": 3},
             {"pokemonName": "Zapdos", "biome": ["minecraft:swamp"], "timing": ["day"], "enVol": true, "rarity": 1}]}""";
    /**
     * Read once before any stage call overwrites the spawn row's timestamp.
     */
    static long startTimestamp;

    @BeforeAll
    static void start() throws Exception {
        Server.start("spawn", "legendary_spawn_config.json", LEGENDARY);
        // The row already exists when start returns, because the mod writes the first draw time
        // during startup.
        startTimestamp = ((Number) query("SELECT timestamp FROM legendarySpawn2 WHERE serverName = 'spawn'")).longValue();
        Server.join("Bob");
        // Reload and draw output is read through Bob's /checkspawns-legendary, so he needs this
        // permission.
        run("lp user Bob permission set ucgeneralfabric.checkspawnslegendary true");
    }

    /** Snapshot rows of survie1 and survie2, and the spawn timestamp. */
    static void stage(String survie1, String survie2, long timestamp) throws Exception {
        // The upsert relies on serverName being a unique key. Passing null stores no snapshot for
        // that server.
        for (String[] row : new String[][] {{"survie1", survie1}, {"survie2", survie2}}) {
            Server.update("INSERT INTO legendarySpawn2 (serverName, infoServerLegendary) VALUES (?, ?) "
                    + "ON DUPLICATE KEY UPDATE infoServerLegendary = VALUES(infoServerLegendary)", row[0], row[1]);
        }
        // Clearing legendaryCanSpawnServer lets draw tests poll until it becomes non-null. A past
        // or zero timestamp makes the draw due at once.
        Server.update("UPDATE legendarySpawn2 SET timestamp = ?, legendaryCanSpawnServer = NULL WHERE serverName = 'spawn'", timestamp);
    }

    static long spawnTimestamp() throws Exception {
        return ((Number) query("SELECT timestamp FROM legendarySpawn2 WHERE serverName = 'spawn'")).longValue();
    }

    @Test
    void startWritesConfigsTablesAndTheNextSpawnTime() throws Exception {
        for (String file : new String[] {"serverName.json", "pokedex_rewards.json", "meltanfurnaceconfig.json", "shop.json",
                "dittoconfig.json", "pokemon_loot_types.json", "hunt_recompense.json", "kits.json"}) {
            // A file of more than 2 bytes holds more than an empty "{}".
            assertTrue(Files.size(Path.of("config/UC-GeneralFabric", file)) > 2, file);
        }
        assertTrue(Server.config("config.json").contains("magikarp"));
        // Counts the tables in the test database, leaving out the balance and permission tables,
        // which are not expected among the mods' ten.
        assertEquals(10L, ((Number) query("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = DATABASE() "
                + "AND table_name NOT IN ('beconomy_balances', 'luckperms_user_permissions')")).longValue());
        // Integer division truncates, so a draw between 32 and 35 minutes ahead gives 32, 33 or
        // 34.
        long minutes = (startTimestamp - System.currentTimeMillis()) / 60_000;
        assertTrue(minutes >= 32 && minutes < 35, "next spawn in " + minutes + " min");
    }

    @Test
    void joinRecordsThePlayerAndRemovesDuplicatePokemon() throws Exception {
        Server.join("Finn");
        // Offline players get the name-based UUID of "OfflinePlayer:" plus the name, so the stored
        // value must equal it.
        assertEquals(UUID.nameUUIDFromBytes("OfflinePlayer:Finn".getBytes()).toString(), query("SELECT getPlayerUUID FROM playerUUID WHERE pseudo = 'Finn'"));
        for (String table : new String[] {"hatchCommand", "rtpCooldown", "pokedexRewards", "tokensShop"}) {
            assertEquals("Finn", query("SELECT pseudo FROM " + table + " WHERE pseudo = 'Finn'"), table);
        }
        // dup 0 copies the party Pokémon in slot 0, so 1-based slot 2 holds the copy.
        run("lp user Finn permission set ucgeneralfabric.checkbreed true", "@Finn catch pikachu", "@Finn dup 0");
        assertTrue(run("@Finn /cb 2").contains("[to Finn] §aPikachu peut se reproduire."));
        run("leave Finn", "join Finn");
        String out = run("@Finn /cb 1", "@Finn /cb 2");
        // After rejoining, slot 1 still holds Pikachu and slot 2 is empty, so the join removed the
        // duplicate.
        assertTrue(out.contains("[to Finn] §aPikachu peut se reproduire.\n[to Finn] §cAucun Pokémon trouvé dans le slot indiqué."), out);
    }

    @Test
    void reloadReadsTheConfigsAgain() throws Exception {
        Path file = Path.of("config/UC-GeneralFabric/legendary_spawn_config.json");
        // The timestamp is ten minutes ahead, so no draw runs while the reload is checked.
        stage("X:Zapdos", null, System.currentTimeMillis() + 600_000);
        // Both naturally spawning entries now name other species, so a Zapdos at 100.00% for the
        // snapshot "X:Zapdos" shows that the new file was read.
        Files.writeString(file, LEGENDARY.replace("\"Mew\"", "\"Zapdos\"").replace("\"Walking Wake\"", "\"Lugia\""));
        String out = run("@Bob /ucgeneralfabric-reload", "ucgeneralfabric-reload", "@Bob /checkspawns-legendary");
        // Reload is console only, so Bob's attempt is an unknown command.
        assertTrue(out.contains("[error Bob] Unknown command"), out);
        assertTrue(out.contains("[feedback Server] §aConfiguration UC-GeneralFabric rechargée avec succès.\n[feedback Server] §aServeur acctuel : §fspawn"), out);
        assertTrue(out.contains("[to Bob] §6Zapdos§f (100.00%)"), out);
        Files.writeString(file, LEGENDARY);
        run("ucgeneralfabric-reload");
    }

    @Test
    void anEmptyConfigFileReloadsAsItsDefaults() throws Exception {
        for (String name : new String[] {"config.json", "serverName.json", "pokedex_rewards.json", "kits.json"}) {
            Path file = Path.of("config/UC-GeneralFabric", name);
            String config = Files.readString(file);
            Files.writeString(file, "");
            String out = run("ucgeneralfabric-reload");
            // The file is restored and reloaded before the assert, so a failure here still leaves
            // later tests with the real config.
            Files.writeString(file, config);
            run("ucgeneralfabric-reload");
            // Only the prefix is checked, because with serverName.json empty the printed server
            // name is not the normal one.
            assertTrue(out.contains("[feedback Server] §aConfiguration UC-GeneralFabric rechargée avec succès.\n[feedback Server] §aServeur acctuel : §f"), name + out);
        }
    }

    @Test
    void checkspawnsShowsMinutesChancesAndTimeOfDay() throws Exception {
        // Three Mew entries on survie1 and one Walking_Wake on survie2. Missingno is not in the
        // config, so it does not appear in the percentages. A spawn 90 s ahead is shown as 2
        // minutes.
        stage("A:Mew,B:Mew,C:Mew", "D:Walking_Wake,E:Missingno", System.currentTimeMillis() + 90_000);
        // Tick 5800 is tagged as morning, day and noon.
        String out = run("time set 5800", "@Bob /checkspawns-legendary");
        assertTrue(out.contains("[to Bob] §f§nSpawn possible :§f (§e2 minutes§f)"), out);
        assertTrue(out.contains("[to Bob] §6Mew§f (62.59%)§7, §6Walking Wake§f (37.41%)"), out);
        assertTrue(out.contains("Moment actuel: §ematin§f, §ejour§f, §emidi\n"), out);
    }

    @Test
    void timeOfDayTags() {
        // The last line sets the time back to 1000 so that later tests see daytime.
        String out = run("time set 22520", "@Bob /checkspawns-legendary", "time set 12500", "@Bob /checkspawns-legendary",
                "time set 18000", "@Bob /checkspawns-legendary", "time set 1000");
        assertTrue(out.contains("Moment actuel: §eaube§f, §ematin§f, §enuit\n"), out);
        assertTrue(out.contains("Moment actuel: §ecrépuscule\n"), out);
        assertTrue(out.contains("Moment actuel: §enuit§f, §eminuit\n"), out);
    }

    @Test
    void drawPicksTheTargetAndTheNextTime() throws Exception {
        // Timestamp 0 makes the draw due at once. Only survie2 has a snapshot, so its one entry
        // must be chosen.
        stage(null, "Dan:Walking_Wake", 0);
        for (int i = 0; i < 100 && query("SELECT legendaryCanSpawnServer FROM legendarySpawn2 WHERE serverName = 'spawn'") == null; i++) {
            Thread.sleep(100);
        }
        // The target is stored as server:player:species, with the underscore removed from the
        // species name.
        assertEquals("survie2:Dan:WalkingWake", query("SELECT legendaryCanSpawnServer FROM legendarySpawn2 WHERE serverName = 'spawn'"));
        // Each draw also pushes the next one more than 32 minutes ahead.
        assertTrue(spawnTimestamp() > System.currentTimeMillis() + 32 * 60_000);
    }

    @Test
    void drawOfANameOutsideTheConfigOnlyResetsTheTime() throws Exception {
        stage("Dan:Missingno", null, 0);
        // Polls up to 10 s for the scheduler to replace the zero timestamp.
        for (int i = 0; i < 100 && spawnTimestamp() == 0; i++) Thread.sleep(100);
        assertTrue(spawnTimestamp() > System.currentTimeMillis());
        // A drawn name that is not in the config leaves no target behind.
        assertNull(query("SELECT legendaryCanSpawnServer FROM legendarySpawn2 WHERE serverName = 'spawn'"));
    }

    @Test
    void noRtpHereNorLegendaryInfoOnSpawn() throws Exception {
        Server.join("Eve");
        run("lp user Eve permission set ucgeneralfabric.rtp true", "lp user Eve permission set ucgeneralfabric.checkspawnslegendary true");
        String out = run("@Eve /world", "@Eve click 0", "@Eve /checkspawns-legendary-infospawn");
        assertTrue(out.contains("[to Eve] §cImpossible de RTP dans le monde Safari ou Spawn."), out);
        assertTrue(out.contains("[to Eve] §cAucun légendaire ne peut spawn dans ce monde."), out);
        // The join created Eve's cooldown row with 0, and the refused RTP never updated it.
        assertEquals(0, query("SELECT timestamp FROM rtpCooldown WHERE pseudo = 'Eve'"));
    }
}
