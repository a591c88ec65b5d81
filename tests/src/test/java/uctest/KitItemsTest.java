/*
 * Tests item gifts, kits, admin commands and the block-entity limit on a server named spawn,
 * started with a kits file and a hunt reward file built from the strings in start. The kits file
 * holds vip and mvp with permissions, cooldowns, items and commands, plus seven kits k1 to k7 that
 * share one permission so the menu layout can be checked. Nine players join together before the
 * tests, and each test uses its own player so cooldowns and inventories do not leak between tests.
 * Start waits for the starter kit that follows the first join.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 26-29, 31-37, 40 on the server named spawn: item gifts, admin commands, block entities, kits, playtime. */
class KitItemsTest {
    @BeforeAll
    static void start() throws Exception {
        // vip's cooldown of 86400 s is 24 h and mvp's is 90 s; k1 to k7 have no item preview and
        // show as chests in the menu.
        StringBuilder kits = new StringBuilder("{\"kits\": {\"vip\": {\"kitName\": \"§6VIP\", \"permission\": \"uc.kit.vip\", \"cooldown\": 86400,"
                + " \"itemPreview\": \"minecraft:diamond\", \"items\": [\"minecraft:diamond 3\"], \"commands\": [\"givemoney {player} 500\"]},"
                + " \"mvp\": {\"kitName\": \"MVP\", \"permission\": \"uc.kit.mvp\", \"cooldown\": 90, \"itemPreview\": \"minecraft:apple\"}");
        for (int i = 1; i <= 7; i++) kits.append(", \"k").append(i).append("\": {\"kitName\": \"K").append(i).append("\", \"permission\": \"uc.kit.k\"}");
        // Rien has chance 0 and Jackpot has 5, so the weighted draw is expected to give Jackpot,
        // which the hunt reward test relies on.
        Server.start("spawn", "kits.json", kits + "}}", "hunt_recompense.json", "{\"rewards\": [{\"name\": \"Rien\", \"chance\": 0,"
                + " \"commands\": [\"givemoney %player% 1\"]}, {\"name\": \"Jackpot\", \"chance\": 5, \"commands\": [\"givemoney %player% 700\"]}]}");
        Server.join("Ava", "Bea", "Cal", "Dee", "Eli", "Fay", "Gil", "Hap", "Ian");
        Thread.sleep(2500); // the starter kit comes 2 s after the first join
    }

    @Test
    void starterKitOnFirstJoinOnly() throws Exception {
        // After the first join Ava has balls in slots 1 and 2 and the boots in slot 36. After
        // rejoining and waiting the same 2.5 s, the inventory prints no line, so the kit is not
        // given again.
        String inventory = run("@Ava inventory");
        assertTrue(inventory.contains("slot 1: cobblemon:poke_ball x32") && inventory.contains("slot 2: cobblemon:great_ball x16")
                && inventory.contains("slot 36: ucarmor:speed_boots x1"), inventory);
        run("leave Ava");
        Server.join("Ava");
        Thread.sleep(2500);
        assertFalse(run("@Ava inventory").contains("[inventory"));
    }

    @Test
    void kitMenuPermissionsCooldownsItemsAndCommands() {
        // Without the kit permission /kit fails. With it, only kits whose permission Bea holds are
        // shown, so MVP alone sits at slot 20.
        assertTrue(run("@Bea /kit").contains("[error Bea]"));
        run("lp user Bea permission set ucgeneralfabric.kit", "lp user Bea permission set uc.kit.mvp");
        String out = run("@Bea /kit");
        assertTrue(out.contains("slot 20: minecraft:apple x1 \"MVP\" |   |   | §aDisponible") && !out.contains("VIP"), out);
        run("lp user Bea permission set uc.kit.vip");
        // Granting vip puts VIP at slot 20 and pushes MVP to 21. Clicking 20 claims VIP: three
        // diamonds plus its givemoney 500 command.
        out = run("@Bea /kit", "@Bea click 20", "@Bea inventory", "@Bea /money");
        assertTrue(out.contains("slot 21: minecraft:apple x1 \"MVP\"") && out.contains("[to Bea] §aVous avez récupéré le §e§6VIP§a !"), out);
        assertTrue(out.contains("minecraft:diamond x3") && out.contains("§7Balance: §a$500"), out);
        // MVP is claimed while VIP, clicked again, is refused with its remaining time. The menu
        // shows each kit's cooldown measured from its claim.
        out = run("@Bea /kit", "@Bea click 21", "@Bea /kit", "@Bea click 20");
        assertTrue(out.contains("\"§6VIP\" |   |   | §cEn cooldown: 23h 59m 5"), out); // 86400 s: a 24 h node
        assertTrue(out.contains("\"MVP\" |   |   | §cEn cooldown: 1m 5"), out); // 90 s: 2 min
        assertTrue(out.contains("[to Bea] §cCe kit est encore en cooldown 23h 59m 5"), out);
        assertTrue(out.contains("récupéré le §eMVP§a !") && !out.contains("récupéré le §e§6VIP"), out);
    }

    @Test
    void kitItemsThatDoNotFitAreDroppedOnce() {
        // The stone fills every free slot, so only the 62-diamond stack has room. Two of the kit's
        // three diamonds top it up to 64 and exactly one diamond is dropped as an item entity.
        run("lp user Fay permission set ucgeneralfabric.kit", "lp user Fay permission set uc.kit.vip", "give Fay diamond 62", "give Fay stone 2304");
        String out = run("@Fay /kit", "@Fay click 20", "@Fay inventory");
        assertTrue(out.contains("[spawn] minecraft:item Diamond x1 ") && out.contains("minecraft:diamond x64"), out);
    }

    @Test
    void kitsFillRowsFromSlot20() {
        // Seven kits fill slots 20 to 25 and then wrap to 28 on the next row, skipping 26 and 27.
        run("lp user Ian permission set ucgeneralfabric.kit", "lp user Ian permission set uc.kit.k");
        String out = run("@Ian /kit");
        assertTrue(out.contains("slot 20: minecraft:chest x1 \"K1\"") && out.contains("slot 25: minecraft:chest x1 \"K6\"")
                && out.contains("slot 28: minecraft:chest x1 \"K7\""), out);
    }

    @Test
    void playtime() {
        run("lp user Cal permission set ucgeneralfabric.playtime");
        // A fresh player shows zero hours and zero minutes with a positive number of seconds.
        assertTrue(run("@Cal /playtime").matches("(?s).*\\[to Cal] Temps de jeu : 0 heures 0 minutes [1-9]\\d* secondes.*"));
    }

    @Test
    void randomItemsAndVoteKeyRefusedOnAFullInventory() {
        // Each gift takes the next free slot (0, 3, 4, 5, then 9), skipping those Dee's starter
        // kit already holds. Only the mega stone's chat line is matched.
        String out = run("ucgeneralfabric-givemegarandom Dee", "ucgeneralfabric-giveplaquerandom Dee", "ucgeneralfabric-giveterarandom Dee",
                "ucgeneralfabric-givezeliterandom Dee", "ucgeneralfabric-givekeyvote Dee", "@Dee inventory");
        assertTrue(out.matches("(?s).*\\[to Dee] §aVous venez de recevoir une item\\.mega_showdown\\.\\w+ite\\w*\n.*"
                + "slot 0: mega_showdown:\\w+ite\\w* x1.*slot 3: mega_showdown:\\w+plate x1.*slot 4: mega_showdown:\\w+_tera_shard x1"
                + ".*slot 5: mega_showdown:[\\w-]+-z x1.*slot 9: minecraft:tripwire_hook x1 \"Clef Vote\".*"), out);
        // With the inventory filled by stone, each of the five commands sends the full-inventory
        // refusal, which is counted by splitting the output on it.
        run("give Dee stone 2304");
        out = run("ucgeneralfabric-givemegarandom Dee", "ucgeneralfabric-giveplaquerandom Dee", "ucgeneralfabric-giveterarandom Dee",
                "ucgeneralfabric-givezeliterandom Dee", "ucgeneralfabric-givekeyvote Dee", "@Dee inventory");
        assertEquals(5, out.split("\\[to Dee] §cVous êtes full inventaire. Impossible de recevoir ").length - 1, out);
    }

    @Test
    void huntRewardIsDrawnByWeightAndRunsItsCommands() {
        // Jackpot's command adds 700 to a balance that starts at zero; the console gets its own
        // confirmation.
        String out = run("ucgeneralfabric-givehuntrecompense Eli", "@Eli /money");
        assertTrue(out.contains("[to Eli] §aVous avez gagné : §eJackpot§a !") && out.contains("[feedback Server] §aRécompense donnée à §eEli§a : §eJackpot"), out);
        assertTrue(out.contains("§7Balance: §a$700"), out);
    }

    @Test
    void playSound() {
        // An id without a namespace is read as minecraft: and played at volume and pitch 1.0. An
        // unknown id is reported on the console as an error.
        assertTrue(run("ucgeneralfabric-playsound Fay entity.player.levelup").contains("[sound Fay] minecraft:entity.player.levelup 1.0 1.0"));
        assertTrue(run("ucgeneralfabric-playsound Fay no.such.sound").contains("[error Server] §cSon inconnu : no.such.sound"));
    }

    @Test
    void commandRunsOnlyIfTheMoneyIsThere() {
        // 100 covers one 60 debit but not a second, so the sound plays once, the second run is
        // refused, and 40 remains.
        run("givemoney Gil 100");
        String out = run("ucgeneralfabric-excommandifmoney Gil 60 ucgeneralfabric-playsound %player% entity.player.levelup",
                "ucgeneralfabric-excommandifmoney Gil 60 ucgeneralfabric-playsound %player% entity.player.levelup", "@Gil /money");
        assertEquals(1, out.split("\\[sound Gil]").length - 1, out);
        assertTrue(out.contains("[to Gil] §aVous venez d'être débité de §f60$§a") && out.contains("[to Gil] §cVous n'avez pas assez d'argent."), out);
        assertTrue(out.contains("§7Balance: §a$40"), out);
    }

    @Test
    void atMostHundredBlockEntitiesPerChunk() {
        // Places 101 furnaces at x 0–9, z 0–10, all in one chunk since i / 10 reaches only 10 at i
        // = 100, then one at x 16 in the next chunk. A second stack is given before placement 64
        // because the first stack of 64 runs out. Only placement 101 is refused, leaving 128 − 101
        // = 27 furnaces.
        List<String> lines = new ArrayList<>(List.of("give Hap furnace 64"));
        for (int i = 0; i < 102; i++) {
            if (i == 64) lines.add("give Hap furnace 64");
            lines.add(i < 101 ? "@Hap place " + i % 10 + " 70 " + i / 10 : "@Hap place 16 70 0");
        }
        String out = run(lines.toArray(String[]::new)) + run("@Hap inventory");
        assertEquals(1, out.split("\\[to Hap] §cUn chunk ne peut contenir que 100 blocks d'entité maximum\\.").length - 1, out);
        assertTrue(out.contains("[inventory Hap] slot 0: minecraft:furnace x27"), out);
    }
}
