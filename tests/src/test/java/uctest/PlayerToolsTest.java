/*
 * Covers player tools on a server named spawn: the send-out wait, chunk loading stats, the
 * Miraidon biome reward, NBT info, Pokémon given back for old grades, Mew's daily biome, and
 * battle cleanup on leaving. Most steps run through Server.run. Several tests read or write the
 * database directly with Server.update and Server.query, and Server.await waits for output lines
 * that come later. Players join per test, so no test shares one.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import fr.mirator.ucgeneralfabric.Mew.MewSpawnChanger;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 43, 44, 47, 48, 49, 52 (on spawn), 53 and 54. */
class PlayerToolsTest {
    @BeforeAll
    static void start() throws Exception {
        // Set before Server.start so it applies to the logger once the host starts.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Server.start("spawn");
    }

    @Test
    void sendOutWaitsTwoSecondsPerPlayer() throws Exception {
        Server.join("Eve", "Fay");
        run("@Eve catch pidgey", "@Eve catch rattata", "@Fay catch zubat");
        // Eve's second send-out, within 2 s of her first, is refused while Fay's goes through. So
        // the wait is per player: two spawn lines split the output into three parts.
        String out = run("@Eve sendout 0", "@Eve sendout 1", "@Fay sendout 0");
        assertEquals(3, out.split("\\[spawn]").length, out);
        assertFalse(out.contains("Rattata"), out);
        Thread.sleep(2000);
        assertTrue(run("@Eve sendout 1").contains("[spawn] cobblemon:pokemon Rattata"));
    }

    static int chunks(String out) {
        // Extracts the number after "Chunks: §a". If it is absent, the whole text remains and
        // parseInt throws.
        return Integer.parseInt(out.replaceAll("(?s).*Chunks: §a(\\d+) .*", "$1"));
    }

    @Test
    void chunksLoadAroundPlayersLoggedAndCounted() {
        // Empty lines let the server tick between steps. At 4000, 4000 the player's chunk is 250,
        // 250, and the counts fit a 5 × 5 area around it.
        run("join Cid", "@Cid move 4000 64 4000", "");
        int loaded = chunks(run("chunkstats"));
        // Moving to z 4040 (chunk 252) loads the row at z 254 and unloads z 248, so the count
        // stays the same. Leaving then unloads all 25.
        String out = run("@Cid move 4000 64 4040", "", "chunkstats");
        assertTrue(out.contains("[Chunk] LOAD [248, 254] in ") && out.contains("[Chunk] UNLOAD [248, 248] in "), out);
        assertEquals(loaded, chunks(out));
        out = run("leave Cid", "", "chunkstats");
        assertTrue(out.contains("[Chunk] UNLOAD [252, 254] in "), out);
        assertEquals(loaded - 25, chunks(out));
    }

    @Test
    void miraidonRewardAt115Biomes() throws Exception {
        // 113 placeholder entries plus plains make 114 biomes visited; entering the beach box
        // makes 115, the reward threshold.
        Server.update("INSERT INTO miraidon (pseudo, biomes_visited) VALUES ('Mia', ?)",
                String.join(",", Collections.nCopies(113, "x:b")) + ",minecraft:plains");
        Server.join("Mia");
        run("biome minecraft:beach -510 -510 -490 -490", "@Mia move -500 64 -500");
        // Polls about 5 s for beach to be appended, because the row is updated after the move line
        // has returned.
        for (int i = 0; i < 100 && !Server.query("SELECT biomes_visited FROM miraidon WHERE pseudo = 'Mia'").toString()
                .endsWith(",minecraft:beach"); i++) Thread.sleep(50);
        String out = run("miraidon-biome Mia");
        assertTrue(out.contains("[to Mia] Nombre de biomes déjà découverts : 115 / 115"), out);
        assertTrue(out.contains(", plains§f, beach\n"), out);
        assertTrue(out.contains("[proxy] MessageToAllPlayers message=\ue120 #564DE8Mia #979CE8a accompli"), out);
        assertTrue(out.contains("[to Mia] §fVous venez de recevoir Miraidon."), out);
        // A second check no longer mentions Miraidon, so the reward is given once.
        assertFalse(run("miraidon-biome Mia").contains("Miraidon"));
    }

    @Test
    void nbtItemInfoShowsTheHeldStack() throws Exception {
        Server.join("Nia");
        // With an empty main hand the command says so. After one defeat, the orb's component shows
        // 1, its charge.
        run("lp user Nia permission set ucgeneralfabric.nbtiteminfo", "@Nia catch kyogre");
        assertTrue(run("@Nia /nbtitem-info").contains("[feedback Nia] Tu ne tiens rien dans ta main principale."));
        String out = run("give Nia ucarmor:lugia_orb", "@Nia defeat rattata", "@Nia /nbtitem-info");
        assertTrue(out.contains("[feedback Nia] === NBT de l'item ===\n"
                + "{components: {\"ucarmor:lugia_orb\": 1}, count: 1, id: \"ucarmor:lugia_orb\"}"), out);
    }

    @Test
    void rendrePokemonFromTheOldGrades() throws Exception {
        Server.join("Vic");
        // nameUUIDFromBytes yields the version 3 UUID of "OfflinePlayer:Vic", which is the id an
        // offline-mode server gives that name. Vic's old permissions are deleted, then vip+ with
        // expiry 0 and mvp with expiry 1000 are added.
        String uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Vic".getBytes(StandardCharsets.UTF_8)).toString();
        Server.update("DELETE FROM uc_luckperms_1212.uc_luckperms_1212user_permissions WHERE uuid = ?", uuid);
        Server.update("REPLACE INTO uc_luckperms_1212.uc_luckperms_1212players VALUES (?, 'Vic')", uuid);
        Server.update("INSERT INTO uc_luckperms_1212.uc_luckperms_1212user_permissions (uuid, permission, expiry) VALUES "
                + "(?, 'group.vip+', 0), (?, 'group.mvp', 1000)", uuid, uuid);
        // The check accepts VIC in any case and reports VIP+. Vic then receives the vip reward
        // only once, and mvp, with its non-zero expiry, is refused as never held.
        run("rendrepokemon-checkgrade VIC");
        Server.await("[feedback Server] §eVIC était : §aVIP+");
        run("rendrepokemonvip Vic", "rendrepokemonvip Vic"); // twice in a row: one reward
        String out = Server.await("[to Vic] §cVous avez déjà récupéré le Pokémon pour l’ancien grade : vip");
        assertEquals(1, out.split("\\[to Vic] §fVous venez de recevoir Gorochu\\.").length - 1, out);
        assertTrue(out.contains("(palier vip)."), out);
        run("rendrepokemonmvp Vic");
        Server.await("[to Vic] §cVous n'étiez pas mvp sur l'ancien serveur.");
        // The welcome Pokémon is given once; the repeat gets the already-claimed message. An
        // unknown name shows as Inconnu.
        run("rendrepokemon Vic");
        Server.await("[to Vic] §aVous venez de recevoir Ash-Pikachu !");
        run("rendrepokemon Vic");
        Server.await("[to Vic] §cVous avez déjà récupéré le Pokémon de bienvenue.");
        run("rendrepokemon-checkgrade nobody");
        Server.await("§enobody était : §a§cInconnu");
    }

    @Test
    void mewBiomeOfTheDayIsDrawnOnSpawn() throws Exception {
        // Runs the daily draw, then reads the biome from row 1 of mewSpawnChange. The biome must
        // not be blacklisted or contain '/', and Mew's entry in the legendary config must list it
        // as its only biome.
        host.Boot.invoke("fr.mirator.ucgeneralfabric.Mew.MewSpawnChanger", "updateMewBiomeDaily");
        String biome = (String) Server.query("SELECT biome FROM mewSpawnChange WHERE id = 1");
        assertFalse(MewSpawnChanger.blacklist.contains(biome) || biome.contains("/"), biome);
        assertTrue(Server.config("legendary_spawn_config.json").replaceAll("\\s", "")
                .contains("\"pokemonName\":\"Mew\",\"biome\":[\"" + biome + "\"]"));
    }

    @Test
    void disconnectEndsBattleAndRecallsOwnPokemon() throws Exception {
        Server.join("Rex");
        // Leaving during a battle with a wild Pidgey ends the battle and removes Rex's own
        // Squirtle beside him, but not the Pidgey.
        run("@Rex catch squirtle", "@Rex move 300 64 300", "@Rex battle pidgey");
        String out = run("leave Rex");
        assertTrue(out.contains("[battle Rex] ended"), out);
        assertTrue(out.contains("[remove] cobblemon:pokemon Squirtle at 301.0 64.0 300.0"), out);
        assertFalse(out.contains("[remove] cobblemon:pokemon Pidgey"), out);
    }
}
