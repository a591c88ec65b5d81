/*
 * Runs the host as survie1, with a server list for the RTP menu and the shared legendary config,
 * and paints jungle around x 220, z 20, where the legendary tests move players. Tests drive player
 * actions and read either the printed lines or the rows the mods write. The pasture, hatch and RTP
 * cooldown tests also edit rows directly to fake limits and elapsed time. Legendary snapshot and
 * spawn tests poll the shared legendarySpawn2 table through awaitQuery. Only the stop test carries
 * an @Order of Integer.MAX_VALUE, so it runs after every unannotated test, which get JUnit's lower
 * default order.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.query;
import static uctest.Server.run;
import static uctest.Server.update;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** A survival server, `survie1`: jobs 8 to 13, 16, 17 (snapshot and spawn), 18, 19, and 1 (stop). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SurvivalTest {
    /**
     * Reads the "player:species" list this server publishes for the spawn server's draw.
     */
    static final String SNAPSHOT = "SELECT infoServerLegendary FROM legendarySpawn2 WHERE serverName = 'survie1'";
    /**
     * Plays the spawn server's part by writing the target this survival server is meant to spawn.
     */
    static final String TARGET = "UPDATE legendarySpawn2 SET legendaryCanSpawnServer = ? WHERE serverName = 'spawn'";

    @BeforeAll
    static void start() throws Exception {
        // Set before the start so the host knows the network. "ressources1=off" is why the
        // resources button reports no server available.
        System.setProperty("host.servers", "spawn,survie1,survie2=99,ressources1=off,nether");
        Server.start("survie1", "legendary_spawn_config.json", SpawnServerTest.LEGENDARY);
        // Tick 1000 is daytime, which the Mew checks and snapshots expect.
        run("biome minecraft:jungle 200 0 240 40", "time set 1000");
    }

    static Object awaitQuery(String sql, Object expected) throws Exception {
        Object value = query(sql);
        // Objects.equals lets a test wait for null. After about 10 s the last value read is
        // returned, so assertEquals shows what was actually there.
        for (int i = 0; i < 100 && !java.util.Objects.equals(value, expected); i++) {
            Thread.sleep(100);
            value = query(sql);
        }
        return value;
    }

    static long now() {
        // Cooldown rows are stored in epoch seconds, and the tests compare them with this value
        // within 5.
        return System.currentTimeMillis() / 1000;
    }

    @Test
    void pastureOwnerChecksAndRows() throws Exception {
        Server.join("Paul", "Quinn");
        // Gives two pastures, so Paul still holds one after placing and can trigger the "pasture
        // in hand" refusal.
        run("give Paul cobblemon:pasture 2", "@Paul place 3 64 3");
        String row = "SELECT playerName FROM ranch WHERE server = 'survie1' AND world = 'minecraft:overworld' AND x = 3 AND y = 64 AND z = 3";
        assertEquals("Paul", query(row));
        // The pasture is two blocks tall. Using or hitting the upper block at y 65 is refused with
        // a hint to use the lower one. Quinn's use and break are both refused as not his, which
        // gives the two identical lines checked next.
        String out = run("@Quinn useblock 3 64 3", "@Quinn break 3 64 3", "@Paul useblock 3 65 3", "@Paul hit 3 65 3", "@Paul useblock 3 64 3");
        assertTrue(out.contains("[actionbar Quinn] Ce bloc de pâturage appartient à Paul.\n[actionbar Quinn] Ce bloc de pâturage appartient à Paul."), out);
        assertTrue(out.contains("[actionbar Paul] Veuillez cliquer sur le bloc du dessous pour l'utiliser"), out);
        assertTrue(out.contains("[actionbar Paul] Veuillez détruire le bloc du dessous pour le casser."), out);
        assertTrue(out.contains("[actionbar Paul] Impossible d'utiliser un bloc de pâturage avec un bloc de pâturage dans la main."), out);
        // The refused break by Quinn left the row in place.
        assertEquals("Paul", query(row));
        run("@Paul break 3 64 3");
        assertNull(query(row));
    }

    @Test
    void pastureLimitAndAdminBreak() throws Exception {
        Server.join("Rita", "Sam");
        // Fifteen rows on another server count toward Rita's limit, so the limit is counted across
        // servers.
        for (int i = 0; i < 15; i++) update("INSERT INTO ranch (playerName, server, world, x, y, z) VALUES ('Rita', 'survie2', 'w', ?, 0, 0)", i);
        String out = run("give Rita cobblemon:pasture", "@Rita place 6 64 6", "@Sam useblock 6 64 6");
        assertTrue(out.contains("[actionbar Rita] Vous avez déjà posé trop de blocs de pâturage 15/15."), out);
        // The placement was refused, so Sam finds no pasture at that spot.
        assertFalse(out.contains("Sam"), out);
        // Removing the x = 0 row leaves 14, so one more placement is allowed. Sam's break brings
        // the count back to 14.
        update("DELETE FROM ranch WHERE playerName = 'Rita' AND x = 0");
        out = run("@Rita place 6 64 6", "lp user Sam permission set ucgeneralfabric.breakranch true", "@Sam useblock 6 64 6", "@Sam break 6 64 6");
        assertTrue(out.contains("[to Sam] Vous regardez le bloc de pâturage de Rita.\n"), out);
        assertTrue(out.contains("[to Sam] Vous venez de casser le bloc de pâturage de Rita.\n"), out);
        assertEquals(14L, ((Number) query("SELECT COUNT(*) FROM ranch WHERE playerName = 'Rita'")).longValue());
    }

    @Test
    void unbreedablePokemonLoadedInAPastureIsRemoved() throws Exception {
        Server.join("Oli");
        // The player stands five blocks from the pasture and tethers party slot 0 (the new
        // Pikachu) to it.
        run("give Oli cobblemon:pasture", "@Oli move 500 64 505", "@Oli place 500 64 500", "@Oli catch pikachu", "@Oli tether 0 500 64 500");
        Thread.sleep(1500);
        // Marking Pikachu and leaving the area removes nothing. The empty line gives the server
        // another pass before output is read.
        assertFalse(run("unbreed Oli 1", "@Oli move 900 64 900", "").contains("[remove]"));
        run("@Oli move 500 64 505");
        // Removal comes when the player returns and the tethered Pokémon is loaded again, which
        // may take a few passes, so await is used.
        String out = Server.await("retiré");
        assertTrue(out.contains("[remove] cobblemon:pokemon Pikachu at 500.5 65.0 500.5\n"
                + "[to Oli] §cPikachu est unbreedable. Il vient d'être retiré du bloc de paturage."), out);
    }

    @Test
    void paturageListsPasturesOnceEveryTenSeconds() throws Exception {
        Server.join("Tom", "Uma");
        update("INSERT INTO ranch (playerName, server, world, x, y, z) VALUES ('Tom', 'survie1', 'w', 3, 64, -7), ('Tom', 'survie2', 'w', 120, 70, -45)");
        // The first call fails without permission. The third falls inside the ten-second cooldown.
        String out = run("@Tom /paturage", "lp user Tom permission set ucgeneralfabric.paturage true", "lp user Uma permission set ucgeneralfabric.paturage true",
                "@Tom /paturage", "@Tom /paturage", "@Uma /paturage");
        assertTrue(out.contains("[error Tom] Unknown command"), out);
        // Each pasture is listed with x and z only and with its server, in the order the rows were
        // inserted.
        assertTrue(out.contains("[to Tom] -------[ Vos blocs de pâturage ]-------\n[to Tom] #1 - Coordonnées: (x:3, z:-7) - serveur: survie1\n"
                + "[to Tom] #2 - Coordonnées: (x:120, z:-45) - serveur: survie2\n[to Tom] Veuillez patienter quelques secondes avant de réutiliser cette commande."), out);
        assertTrue(out.contains("[to Uma] Vous n'avez aucun bloc de paturage."), out);
    }

    @Test
    void hatchResetsTheHeldEggsTimer() throws Exception {
        Server.join("Vic");
        String out = run("lp user Vic permission set ucgeneralfabric.hatch true", "give Vic cobbreeding:pokemon_egg[cobbreeding:timer=6000]", "@Vic /hatch");
        assertTrue(out.contains("[actionbar Vic] Vous venez de faire éclore votre œuf."), out);
        // A successful hatch starts the cooldown at the current time.
        assertTrue(Math.abs(((Number) query("SELECT timestamp FROM hatchCommand WHERE pseudo = 'Vic'")).longValue() - now()) < 5);
    }

    @Test
    void hatchCooldownAndRefusals() throws Exception {
        Server.join("Wes", "Wil");
        run("lp user Wes permission set ucgeneralfabric.hatch true", "lp user Wil permission set ucgeneralfabric.hatch true");
        // Wil's egg has no timer component, which the command rejects as invalid.
        String out = run("@Wes /hatch", "give Wil cobbreeding:pokemon_egg", "@Wil /hatch");
        assertTrue(out.contains("[to Wes] §cVous devez avoir un oeuf dans la main pour utiliser cette commande."), out);
        assertTrue(out.contains("[to Wil] §cImpossible de faire éclore votre oeuf. Composant cobbreeding invalide."), out);
        // A refusal does not start the cooldown.
        assertEquals(0, query("SELECT timestamp FROM hatchCommand WHERE pseudo = 'Wes'"));
        run("give Wes cobbreeding:pokemon_egg[cobbreeding:timer=9]");
        // The cooldown is 720 s. With 100 s elapsed, about 620 s remain, shown as 10 minutes 20
        // seconds, or a little less as the clock moves.
        update("UPDATE hatchCommand SET timestamp = ? WHERE pseudo = 'Wes'", now() - 100);
        assertTrue(run("@Wes /hatch").matches("(?s).*Patiente encore 10 minutes (1\\d|20) secondes pour utiliser cette commande.*"));
        // With 660 s elapsed, 60 s remain, shown as "1 minute 0 seconde", or as 5x seconds once
        // the clock has moved past a second.
        update("UPDATE hatchCommand SET timestamp = ? WHERE pseudo = 'Wes'", now() - 660);
        assertTrue(run("@Wes /hatch").matches("(?s).*Patiente encore (1 minute 0 seconde|5\\d secondes) pour.*"));
        // With 721 s elapsed, the 720 s cooldown has passed.
        update("UPDATE hatchCommand SET timestamp = ? WHERE pseudo = 'Wes'", now() - 721);
        assertTrue(run("@Wes /hatch").contains("Vous venez de faire éclore votre œuf."));
    }

    @Test
    void unbreedMarksAPartyPokemon() throws Exception {
        Server.join("Xia");
        // The console marks 1-based slot 1, the Pikachu just caught.
        String out = run("lp user Xia permission set ucgeneralfabric.checkbreed true", "@Xia catch pikachu", "unbreed Xia 1", "@Xia /cb 1");
        assertTrue(out.contains("[feedback Server] §aPikachu de Xia est maintenant unbreedable.\n"), out);
        assertTrue(out.contains("[to Xia] §cPikachu ne peut pas se reproduire."), out);
    }

    @Test
    void checkbreedTellsWhetherASlotCanBreed() throws Exception {
        Server.join("Yves");
        // /cb is the same check as /checkbreed.
        String out = run("lp user Yves permission set ucgeneralfabric.checkbreed true", "@Yves catch eevee", "@Yves /checkbreed 1", "@Yves /cb 1");
        assertTrue(out.contains("[to Yves] §aEevee peut se reproduire.\n[to Yves] §aEevee peut se reproduire."), out);
    }

    @Test
    void unbreedAndCheckbreedRefusals() throws Exception {
        Server.join("Zoe");
        // Zoe's own /unbreed and her /cb before the grant both fail as unknown commands. Slot 7 is
        // rejected by the argument's range of 1 to 6 before the command runs.
        String out = run("unbreed Zoe 2", "unbreed Nobody 1", "@Zoe /unbreed Zoe 1", "@Zoe /cb 1",
                "lp user Zoe permission set ucgeneralfabric.checkbreed true", "@Zoe /checkbreed 2", "@Zoe /checkbreed 7");
        assertTrue(out.contains("[error Server] §cAucun Pokémon trouvé dans le slot indiqué."), out);
        assertTrue(out.contains("[error Server] §cLe joueur 'Nobody' est introuvable ou hors ligne."), out);
        assertEquals(2, out.split("\\[error Zoe] Unknown command").length - 1, out);
        assertTrue(out.contains("[to Zoe] §cAucun Pokémon trouvé dans le slot indiqué."), out);
        assertTrue(out.contains("[error Zoe] Integer must not be more than 6, found 7"), out);
    }

    @Test
    void infospawnChecksEachNearbyLegendary() throws Exception {
        Server.join("Yan");
        String out = run("lp user Yan permission set ucgeneralfabric.checkspawnslegendary true", "@Yan move 220 64 20", "@Yan /checkspawns-legendary-infospawn");
        // Mew passes every rule at y 64 by day.
        assertTrue(out.contains("[to Yan] §f§l>>> Mew <<< §f(§7500%§f)\n[to Yan] §a✔ Biome valide\n[to Yan] §a✔ Altitude valide\n"
                + "[to Yan] §a✔ Heure valide : §fmorning§f, day\n"), out);
        // Walking Wake fails here: y 64 is below its 70 minimum, and it needs night, rain and a
        // storm.
        assertTrue(out.contains("[to Yan] §c✖ Trop bas : §f(Ymin 70)\n[to Yan] §c✖ Heure invalide : §frequis = night\n"
                + "[to Yan] §c✖ Pluie requise\n[to Yan] §c✖ Orage requis\n"), out);
        assertTrue(out.contains("[to Yan] §e ↑ Légendaires qui peuvent spawn autour de votre position (§f2§e)"), out);
        // Zapdos is not listed.
        assertFalse(out.contains("Zapdos"), out);
        // Moves Yan out of the jungle so that later snapshot tests see only their own players.
        run("@Yan move 0 64 0");
    }

    @Test
    void infospawnHeightTimeAndWeatherRules() throws Exception {
        Server.join("Ivy");
        run("lp user Ivy permission set ucgeneralfabric.checkspawnslegendary true");
        // y 101 is above Walking Wake's 100 maximum. At y 80 by night under thunder it passes
        // every rule. At x 100, z 100 there is no jungle, so nothing can appear. The last lines
        // restore day and clear weather.
        String out = run("@Ivy move 220 101 20", "@Ivy /checkspawns-legendary-infospawn", "@Ivy move 220 80 20", "time set 15000", "weather rain",
                "@Ivy /checkspawns-legendary-infospawn", "weather thunder", "@Ivy /checkspawns-legendary-infospawn",
                "@Ivy move 100 64 100", "@Ivy /checkspawns-legendary-infospawn", "time set 1000", "weather clear");
        assertTrue(out.contains("[to Ivy] §c✖ Trop haut : §f(Ymax 100)"), out);
        assertTrue(out.contains("[to Ivy] §a✔ Altitude valide\n[to Ivy] §a✔ Heure valide : §fnight\n[to Ivy] §c✖ Pluie requise\n[to Ivy] §c✖ Orage requis\n"), out);
        assertTrue(out.contains("[to Ivy] §a✔ Pluie requise §f: oui\n[to Ivy] §a✔ Orage requis §f: oui\n"), out);
        assertTrue(out.contains("[to Ivy] §cAucun légendaire ne peut apparaître dans les biomes autour de vous."), out);
    }

    @Test
    void legendarySnapshotThenSpawnNearTheChosenPlayer() throws Exception {
        Server.join("lea", "Max");
        run("@lea move 220 64 20", "@Max move 225 64 20");
        assertEquals("lea:Mew,Max:Mew", awaitQuery(SNAPSHOT, "lea:Mew,Max:Mew"));
        // Gives the server a pass after the snapshot before the target is written.
        run("");
        // The server part is upper case here, so the target is matched against "survie1" without
        // regard to case.
        update(TARGET, "SURVIE1:lea:Mew");
        String out = Server.await("[proxy] MessageToAllPlayers");
        assertTrue(out.contains("message=§r\uE120 §3Légendaire §dMew §3vient de spawn dans un biome §dJungle§3."), out);
        Matcher at = Pattern.compile("\\[spawn] cobblemon:pokemon Mew at (\\S+) -63.0 (\\S+)").matcher(out);
        assertTrue(at.find(), out);
        // Mew must spawn within 20 blocks of lea on x and on z.
        assertTrue(Math.abs(Double.parseDouble(at.group(1)) - 220) <= 20 && Math.abs(Double.parseDouble(at.group(2)) - 20) <= 20, out);
        // The target is cleared once the spawn is done.
        assertNull(query("SELECT legendaryCanSpawnServer FROM legendarySpawn2 WHERE serverName = 'spawn'"));
        run("leave Max", "@lea move 220 80 20", "time set 15000", "weather thunder");
        // With Max gone, and lea at y 80 by night in a storm, only Walking Wake qualifies.
        assertEquals("lea:Walking Wake", awaitQuery(SNAPSHOT, "lea:Walking Wake"));
        run("leave lea", "time set 1000", "weather clear");
        // With no player left in the jungle, the snapshot row is emptied to null.
        assertNull(awaitQuery(SNAPSHOT, null));
    }

    @Test
    void spawnTargetRules() throws Exception {
        Server.join("Ned");
        run("@Ned move 220 64 20");
        update(TARGET, "survie1:Ghost:Mew");
        // Ghost is not online, so the target is dropped without a spawn.
        assertNull(awaitQuery("SELECT legendaryCanSpawnServer FROM legendarySpawn2 WHERE serverName = 'spawn'", null));
        update(TARGET, "survie1:Ned:Zapdos");
        // Zapdos and Walking Wake both have enVol and appear at y -53, ten blocks above Mew's -63.
        assertTrue(Server.await("[spawn] cobblemon:pokemon Zapdos").matches("(?s).*Zapdos at \\S+ -53.0 .*"));
        // The target names "WalkingWake" with no space, and it still spawns Walking Wake.
        update(TARGET, "survie1:Ned:WalkingWake");
        assertTrue(Server.await("[spawn] cobblemon:pokemon Walking Wake").matches("(?s).*Walking Wake at \\S+ -53.0 .*"));
        run("leave Ned");
    }

    @Test
    void rtpMenuLocalRtpAndCooldown() throws Exception {
        Server.join("Ana");
        // The first /world fails without permission. Button 11 is this server's own survival
        // world, so the RTP runs locally. The /rtps alias is then refused by the new cooldown.
        String out = run("@Ana /world", "lp user Ana permission set ucgeneralfabric.rtp true", "@Ana /world", "@Ana click 11", "@Ana /rtps");
        assertTrue(out.contains("[error Ana] Unknown command"), out);
        assertTrue(out.contains("""
                [menu Ana] §f§lRTP Menu
                  slot 0: minecraft:player_head x1 "§d§lRTP sur le serveur ou je suis"
                  slot 11: minecraft:player_head x1 "§a§lRTP Survie"
                  slot 13: minecraft:player_head x1 "§e§lRTP Ressources" | §8[§4!§8] §7Le Ressources est reset tous les mois. | §7Pour faire ta base, va dans le §a§lSurvie§7.
                  slot 15: minecraft:player_head x1 "§c§lRTP Nether"
                """), out);
        assertTrue(out.contains("[exec] husksaveposition Ana\n[exec] huskhomes:rtp Ana\n"), out);
        assertTrue(out.contains("[feedback Ana] §cVous devez attendre §f7 minutes §cpour utiliser de nouveau."), out);
        assertTrue(Math.abs(((Number) query("SELECT timestamp FROM rtpCooldown WHERE pseudo = 'Ana'")).longValue() - now()) < 5);
    }

    @Test
    void rtpButtonsAliasesAndCooldownText() throws Exception {
        Server.join("Bea");
        run("lp user Bea permission set ucgeneralfabric.rtp true");
        // The console's "world" is refused as not a player. The four menu openings are counted
        // below. Button 13 targets the server marked off, and button 0 runs a local RTP.
        String out = run("world", "@Bea /randomteleport", "@Bea /teleportrandom", "@Bea /worlds", "@Bea click 13", "@Bea /worlds", "@Bea click 0");
        assertTrue(out.contains("[feedback Server] §cSeul les joueurs peuvent utiliser cette commande."), out);
        assertEquals(4, out.split("RTP Menu").length - 1, out);
        assertTrue(out.contains("[to Bea] §cAucun serveur 'ressources' disponible ou en ligne. Veuillez ré-essayer ou contacter un membre de l'équipe."), out);
        assertTrue(out.contains("[exec] huskhomes:rtp Bea"), out);
        update("UPDATE rtpCooldown SET timestamp = ? WHERE pseudo = 'Bea'", now() - 100);
        // The RTP cooldown is 420 s. With 100 s elapsed, 320 s remain, shown as 5 minutes and 20
        // seconds, or a little less as the clock moves.
        assertTrue(run("@Bea /world").matches("(?s).*attendre §f5 minutes §cet§f (1\\d|20) secondes §cpour.*"));
        update("UPDATE rtpCooldown SET timestamp = ? WHERE pseudo = 'Bea'", now() - 421);
        out = run("@Bea /world", "@Bea click 15");
        // The nether button saves the position and asks the network to move Ben instead of
        // teleporting him here.
        assertTrue(out.contains("[exec] husksaveposition Bea\n[proxy] ConnectPlayerToServer player=Bea server=nether"), out);
    }

    @Test
    void rtpFinishedOnJoinAfterTheTransfer() throws Exception {
        Server.join("Ben");
        // Leaving and joining again stands in for arriving after the transfer, which finishes the
        // pending RTP.
        run("lp user Ben permission set ucgeneralfabric.rtp true", "@Ben /world", "@Ben click 15", "leave Ben", "join Ben");
        assertTrue(Server.await("[exec] rtp Ben").contains("[exec] rtp Ben"));
        int from = Server.output().length();
        run("leave Ben", "join Ben");
        Thread.sleep(2000);
        // A second rejoin must not repeat the RTP, so the pending request is used only once. The
        // two-second sleep lets the join handler run first.
        assertFalse(Server.output().substring(from).contains("[exec] rtp Ben"));
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopClearsThisServersSnapshotAndShutsTheSchedulers() throws Exception {
        Server.join("Kai");
        run("@Kai move 220 64 20");
        assertEquals("Kai:Mew", awaitQuery(SNAPSHOT, "Kai:Mew"));
        assertTrue(run("stop").contains("[host] server stopped"));
        // Stopping deletes this server's snapshot at once. The recheck 2.5 s later shows that no
        // scheduler wrote it back.
        assertNull(query(SNAPSHOT));
        Thread.sleep(2500);
        assertNull(query(SNAPSHOT));
    }
}
