/*
 * Tests, on a server named survie1, the ucarmor speed boots, the Lugia and Ho-Oh orbs charged by
 * battle wins, the pokewipe item and the daily Mew biome change. The server starts once and each
 * test joins its own player.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 57 to 61 (002_ucarmor on the server side) and 52 on a server other than spawn. */
class UCArmorTest {
    @BeforeAll
    static void start() throws Exception {
        Server.start("survie1");
    }

    /**
     * Builds count identical defeat commands and sends them in a single run call.
     */
    static String defeats(String player, int count) {
        String[] lines = new String[count];
        Arrays.fill(lines, "@" + player + " defeat rattata");
        return run(lines);
    }

    /** Fills the orb with 376 defeats, then clicks it three times at x=100: the legendary appears 4 blocks ahead. */
    static void orbSpawns(String player, String member, String orb, String species) throws Exception {
        Server.join(player);
        run("@" + player + " catch " + member, "give " + player + " ucarmor:" + orb);
        // The orb holds 375 charges. The 376th defeat must report "déjà pleine", and only after
        // the 375 / 375 line.
        String out = defeats(player, 376);
        assertTrue(out.contains("[actionbar " + player + "] §b+1 charge → §f375 / 375\n") && out.indexOf("déjà pleine") > out.indexOf("375 / 375"));
        // The third use triggers the orb. The legendary and a cosmetic lightning bolt spawn at z +
        // 4, level 40. The fourth use must not trigger it again.
        out = run("@" + player + " move 100 64 0", "@" + player + " use", "@" + player + " use", "@" + player + " use", "@" + player + " use");
        assertTrue(out.contains("[actionbar " + player + "] §eClics : 3/3\n[to " + player + "] §aActivation de l'orbe !\n[spawn] cobblemon:pokemon "
                + species + " at 100.0 64.0 4.0 level 40\n[spawn] minecraft:lightning_bolt Lightning Bolt (cosmetic) at 100.0 64.0 4.0"), out);
        // Splitting on the text and subtracting one counts its occurrences, here exactly one.
        assertEquals(1, out.split("Activation").length - 1, out);
    }

    @Test
    void speedBootsInToolsTabAndFasterOnFeet() throws Exception {
        Server.join("Amy");
        // Movement speed must go from 0.1 to 0.15 once the boots are used.
        String out = run("@Amy creative tools", "give Amy ucarmor:speed_boots", "attribute Amy minecraft:generic.movement_speed get",
                "@Amy use", "attribute Amy minecraft:generic.movement_speed get");
        assertTrue(out.contains("[creative Amy] tools: ucarmor:speed_boots, ucarmor:lugia_orb, ucarmor:hooh_orb, ucarmor:pokewipe"), out);
        assertTrue(out.contains("movement_speed for Amy is 0.1\n") && out.contains("movement_speed for Amy is 0.15"), out);
    }

    @Test
    void lugiaOrbFilledByDrizzleSpawnsLugia() throws Exception {
        orbSpawns("Lou", "kyogre", "lugia_orb", "Lugia");
    }

    @Test
    void hoohOrbFilledByLightningRodSpawnsHooh() throws Exception {
        orbSpawns("Hoa", "pikachu ability=lightningrod", "hooh_orb", "Ho-Oh");
    }

    @Test
    void orbChargeRules() throws Exception {
        Server.join("Ori");
        run("give Ori ucarmor:lugia_orb", "@Ori catch pidgey");
        // Of these four defeats, only the second (Kyogre caught) and the third (Lightning Rod
        // Pikachu added) may add a charge. The defeat with only Pidgey and the one after "slot 1"
        // add none, and the use on the nearly empty orb shows no click counter.
        String out = run("@Ori defeat rattata", "@Ori use", "@Ori catch kyogre", "@Ori catch kyogre", "@Ori defeat rattata",
                "@Ori catch pikachu ability=lightningrod", "@Ori defeat rattata", "@Ori slot 1", "@Ori defeat rattata");
        assertEquals(2, out.split("charge →").length - 1, out);
        assertTrue(out.contains("§b+1 charge → §f1 / 375\n") && out.contains("§b+1 charge → §f2 / 375\n"), out);
        assertFalse(out.contains("Clics"), out);
        // With the Ho-Oh orb added, one defeat must give exactly one charge line, starting at 1 /
        // 375.
        out = run("give Ori ucarmor:hooh_orb", "@Ori defeat rattata");
        assertEquals(1, out.split("charge →").length - 1, out);
        assertTrue(out.contains("[actionbar Ori] §b+1 charge → §f1 / 375\n"), out);
    }

    @Test
    void pokeWipeDespawnsWildOrdinaryPokemonNearby() throws Exception {
        Server.join("Pia");
        // Pia stands at 1000 64 1000 in a battle. Only the rattata 10 blocks away and the zubat 39
        // blocks away are expected to go. The eevee at 45 blocks, the shiny rattata and Articuno
        // must stay.
        run("@Pia catch pidgey", "@Pia move 1000 64 1000", "@Pia battle rattata", "spawnpokemonat 1010 64 1000 rattata",
                "spawnpokemonat 1000 64 1039 zubat", "spawnpokemonat 1045 64 1000 eevee", "spawnpokemonat 1005 64 1005 rattata shiny",
                "spawnpokemonat 1005 64 995 articuno", "give Pia ucarmor:pokewipe");
        String out = run("@Pia use", "@Pia use");
        assertTrue(out.endsWith("[remove] cobblemon:pokemon Rattata at 1010.0 64.0 1000.0\n[remove] cobblemon:pokemon Zubat at 1000.0 64.0 1039.0\n"
                + "[to Pia] §cVous venez de faire despawn 2 Pokémon autour de vous !\n"), out);
    }

    @Test
    void pokeWipeRefusedOnSpawnAndSafari() throws Exception {
        Server.join("Sid");
        Path name = Path.of("config/UC-GeneralFabric/serverName.json");
        run("give Sid ucarmor:pokewipe", "spawnpokemonat 2 64 2 eevee");
        // Both "safari" and "Spawn" must refuse the item. Resetting to survie1 lets it despawn the
        // eevee.
        for (String server : new String[] {"safari", "Spawn"}) {
            Files.writeString(name, "{\"server_name\": \"" + server + "\"}");
            String out = run("ucgeneralfabric-reload", "@Sid use");
            assertTrue(out.endsWith("[to Sid] §cImpossible d'utiliser cet objet dans ce monde.\n"), out);
        }
        Files.writeString(name, "{\"server_name\": \"survie1\"}");
        assertTrue(run("ucgeneralfabric-reload", "@Sid use").contains("despawn 1 Pokémon"));
    }

    @Test
    void mewBiomeOfTheDayIsReadElsewhere() throws Exception {
        // Sets row 1 of mewSpawnChange and runs the daily update directly. Whitespace is stripped
        // so that the check ignores the JSON formatting.
        Server.update("REPLACE INTO mewSpawnChange (id, biome) VALUES (1, 'minecraft:cherry_grove')");
        host.Boot.invoke("fr.mirator.ucgeneralfabric.Mew.MewSpawnChanger", "updateMewBiomeDaily");
        assertTrue(Server.config("legendary_spawn_config.json").replaceAll("\\s", "")
                .contains("\"pokemonName\":\"Mew\",\"biome\":[\"minecraft:cherry_grove\"]"));
    }
}
