/*
 * Drives a client test host through text lines sent with Server.run and checks the printed output:
 * the legendary timer HUD, a ring drawn while an item is held, a tooltip gated by shift, worn
 * boots and an orb's charge bar. Every test first calls connect. It writes a spawn timestamp into
 * legendarySpawn2 and joins the named client, so the timestamp packet sent on join is checked
 * before any frame is drawn. The server named event starts once for the class, and every player is
 * removed after each test so the next test can join that name fresh.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 56 and 62, and the client side of 58 to 61: the client entrypoints, the timer HUD, boots, ring, tooltips. */
class ClientTest {
    @BeforeAll
    static void start() throws Exception {
        Server.start("event");
    }

    @AfterEach
    void leave() {
        // All three names are sent after every test, even those the test never joined; the output
        // of this call is not checked.
        run("leave Bob", "leave Ann", "leave Cid");
    }

    /** The spawn time the server reads, now + ms; connects name's client, which gets it on join. */
    private static String connect(String name, long ms) throws Exception {
        // The value is absolute epoch milliseconds, so a negative ms puts the spawn in the past.
        // The same value fills both the insert and the duplicate-key update, so an existing row is
        // overwritten rather than added.
        long at = System.currentTimeMillis() + ms;
        Server.update("INSERT INTO legendarySpawn2 (serverName, timestamp) VALUES ('spawn', ?) ON DUPLICATE KEY UPDATE timestamp = ?", at, at);
        String out = run("client " + name);
        assertTrue(out.contains("[packet " + name + "] S2C LegendaryTimePayload[timestamp=" + at + "]"), out);
        return out;
    }

    @Test
    void timerShownFromJoinBlinksAtTheEndAndIsAskedAgainAfterZero() throws Exception {
        // 1_992_500 ms is 33 min 12.5 s, so depending on the time that passes before the frame,
        // the HUD reads 33:12 or 33:11, which the regex allows.
        assertFalse(connect("Bob", 1_992_500).contains("error"));
        String out = run("@Bob frame");
        assertTrue(out.contains("texture ucarmor:textures/images/legendary.png at"), out);
        assertTrue(Pattern.compile("text \"33:1[12]\" at 401.0,215.0 color #FFFFFF").matcher(out).find(), out);

        run("leave Bob");
        connect("Bob", 10_900);
        out = run("@Bob frame");
        Matcher age = Pattern.compile("age (\\d+) ticks").matcher(out);
        assertTrue(age.find(), out);
        // The expected colour comes from the client's age in ticks: divided by 10, then mod 2,
        // even gives red and odd gives white. For example, age 137 gives 13, which is odd, so
        // white. A spawn 10.9 s away reads 00:10 or 00:09.
        String color = Integer.parseInt(age.group(1)) / 10 % 2 == 0 ? "#FF6B6B" : "#FFFFFF";
        assertTrue(Pattern.compile("text \"00:(10|09)\" .* color " + color).matcher(out).find(), out);

        run("leave Bob");
        // A spawn 1 s in the past reads 00:00. No request is sent within 3 s after that, and one
        // is sent on the frame after about 4.1 s, which fetches the timestamp updated just before
        // it.
        connect("Bob", -1000);
        out = run("@Bob frame");
        assertTrue(out.contains("text \"00:00\""), out);
        Thread.sleep(3000);
        assertFalse(run("@Bob frame").contains("C2S"));
        Thread.sleep(1100);
        // 125_500 ms ahead is 2 min 5.5 s, which the next frame shows as 02:05.
        long next = System.currentTimeMillis() + 125_500;
        Server.update("UPDATE legendarySpawn2 SET timestamp = ? WHERE serverName = 'spawn'", next);
        out = run("@Bob frame");
        assertTrue(out.contains("[packet Bob] C2S RequestLegendaryTimePayload[]"), out);
        assertTrue(out.contains("S2C LegendaryTimePayload[timestamp=" + next + "]"), out);
        assertTrue(run("@Bob frame").contains("text \"02:05\""));

        // After the world line the HUD falls back to 00:00.
        out = run("@Bob world", "@Bob frame");
        assertTrue(out.contains("text \"00:00\""), out);
    }

    @Test
    void pokeWipeRingWhileInEitherHandShiftTooltipAndBootsWorn() throws Exception {
        // The ring is 240 triangle vertices. Selecting the empty slot 1 removes it, and selecting
        // slot 0 and swapping hands brings it back, so either hand counts.
        connect("Ann", 60_000);
        String out = run("give Ann ucarmor:pokewipe", "@Ann frame", "@Ann tooltip");
        assertTrue(out.contains("[frame Ann] draw TRIANGLES POSITION_COLOR 240 vertices"), out);
        // Without shift the tooltip shows only the hint line; with shift it shows the description
        // and radius, and the hint is gone.
        assertTrue(out.contains("[tooltip Ann] §7SHIFT pour plus d'informations") && !out.contains("Radius"), out);
        out = run("@Ann tooltip shift");
        assertTrue(out.contains("[tooltip Ann] §dSupprime les Pokémon sauvages autour du joueur.\n[tooltip Ann] §7Radius : 40 blocks"), out);
        assertFalse(out.contains("SHIFT"), out);
        assertFalse(run("@Ann slot 1", "@Ann frame").contains("vertices"));
        assertTrue(run("@Ann slot 0", "@Ann swap", "@Ann frame").contains("240 vertices"));

        // Holding the boots draws no armour; only after use equips them are both leg parts drawn
        // with the layer 1 texture.
        out = run("give Ann ucarmor:speed_boots", "@Ann frame");
        assertFalse(out.contains("] armor "), out);
        out = run("@Ann use", "@Ann frame");
        assertTrue(out.contains("[frame Ann] armor ucarmor:speed_boots texture ucarmor:textures/models/armor/speed_boots_layer_1.png parts right_leg,left_leg\n"), out);
    }

    @Test
    void orbChargeBarAndTooltip() throws Exception {
        connect("Cid", 60_000);
        // Charge counts defeats only: the selected orb and a catch both leave it at 0 out of 375,
        // and each defeat adds 1.
        String out = run("give Cid ucarmor:lugia_orb", "give Cid ucarmor:hooh_orb", "@Cid slot 1", "@Cid tooltip");
        assertTrue(out.contains("[tooltip Cid] Charge : 0 / 375 (#FF5555)"), out);
        out = run("@Cid slot 0", "@Cid catch kyogre", "@Cid tooltip", "@Cid frame");
        assertTrue(out.contains("[tooltip Cid] Charge : 0 / 375 (#FF5555)"), out);
        assertFalse(out.contains("item bar"), out);
        out = run("@Cid defeat rattata", "@Cid tooltip", "@Cid frame");
        assertTrue(out.contains("[tooltip Cid] Charge : 1 / 375 (#FF5555)"), out);
        // The bar appears to be charge × 13 / 375 rounded to the nearest step: 1 gives 0.03, so 0;
        // 188 gives 6.52, so 7. Its colour moves from red through #7F8000 near half to green when
        // full at 1 + 187 + 187 = 375.
        assertTrue(out.contains("item bar 0/13 color #FE0100"), out);
        run(Collections.nCopies(187, "@Cid defeat rattata").toArray(String[]::new));
        assertTrue(run("@Cid frame").contains("item bar 7/13 color #7F8000"));
        run(Collections.nCopies(187, "@Cid defeat rattata").toArray(String[]::new));
        out = run("@Cid tooltip", "@Cid frame");
        assertTrue(out.contains("[tooltip Cid] Charge : 375 / 375 (#00FF00)"), out);
        assertTrue(out.contains("item bar 13/13 color #00FF00"), out);
    }
}
