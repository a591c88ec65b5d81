/*
 * Integration tests for the token balance and the token shop menus. Each test sends commands and
 * menu clicks as players through Server.run and checks the chat, menu and proxy output, plus the
 * tokensShop table. The server and its SHOP config start once in start() and are shared by every
 * test. Each test therefore uses its own player, so token balances and one-time purchases don't
 * leak between tests.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 41 and 42: /tokens, /shop and /boutique, and the shop.json they read. */
class TokensShopTest {
    /**
     * Grades sits at slot 4. Other asks for the same slot 4, has no item, and is expected at slot
     * 5 as a chest. The four items are expected at slots 10 to 13 in order, even though VIP and
     * VIP+ both ask for 10, Boost asks for 99 and Gift gives no slot. Gift's price of -5 is
     * expected to be charged as 0.
     */
    static final String SHOP = """
            {"categories": [
             {"nomCategorie": "Grades", "item": "minecraft:nether_star", "numberSlot": 4, "objets": [
              {"nom": "VIP", "prixTokens": 100, "item": "minecraft:emerald", "numberSlot": 10,
               "commands": ["give {player} minecraft:emerald 3"], "addPermission": "group.vip"},
              {"nom": "VIP+", "prixTokens": 200, "item": "minecraft:emerald", "numberSlot": 10,
               "requierPermission": "group.vip", "addPermission": "group.vipplus"},
              {"nom": "Boost 1h", "prixTokens": 10, "item": "minecraft:cookie", "numberSlot": 99, "cooldown": 61},
              {"nom": "Gift", "prixTokens": -5, "item": "minecraft:chest"}]},
             {"nomCategorie": "Other", "numberSlot": 4}]}""";

    /**
     * Only Bea, Cy and Dee get the open.shop permission. Ana is used only for /tokens.
     */
    @BeforeAll
    static void start() throws Exception {
        Server.start("spawn", "shop.json", SHOP);
        Server.join("Ana", "Bea", "Cy", "Dee");
        run("lp user Bea permission set ucgeneralfabric.open.shop", "lp user Cy permission set ucgeneralfabric.open.shop",
                "lp user Dee permission set ucgeneralfabric.open.shop");
    }

    /** Opens the shop, the Grades category, the item in the slot, and confirms. */
    static String buy(String player, int slot) {
        // Click 4 opens Grades and the slot picks the item. Click 11 is the Confirmer button of
        // the confirmation menu checked in boutiqueShowsCategoriesItemsAndSells.
        return run("@" + player + " /shop", "@" + player + " click 4", "@" + player + " click " + slot, "@" + player + " click 11");
    }

    @Test
    void tokensAreOneBalanceWhateverTheCase() throws Exception {
        // ana, ANA and Ana must all reach one balance, so 50 - 20 leaves 30. Zed has not joined,
        // so his credit notice is expected as a proxy message. Ana's own /tokens add must end in
        // an error.
        String out = run("tokens add ana 50", "tokens remove ANA 20", "@Ana /tokens get", "tokens add Zed 5", "@Ana /tokens add Ana 5");
        assertTrue(out.contains("[to Ana] §bTokens total : §f50"), out);
        assertTrue(out.contains("[feedback Ana] Tes tokens: 30"), out);
        assertTrue(out.contains("[proxy] MessageToPlayer to=Zed message=§bVous venez de recevoir §fx5 §bTokens."), out);
        assertTrue(out.contains("[error Ana]"), out);
        // GROUP_CONCAT joins every matching row, so a bare "30" proves that only one row exists
        // for that name.
        assertEquals("30", Server.query("SELECT GROUP_CONCAT(tokens) FROM tokensShop WHERE pseudo = 'ana'"));
    }

    @Test
    void boutiqueShowsCategoriesItemsAndSells() throws Exception {
        run("tokens add Bea 150");
        // /boutique opens the same menus as /shop. The clicks open Grades (4), pick VIP (10) and
        // confirm (11).
        String out = run("@Bea /boutique", "@Bea click 4", "@Bea click 10", "@Bea click 11");
        assertTrue(out.contains("[menu Bea] §b§lVos Tokens || §f§l150 Tokens\n  slot 4: minecraft:nether_star x1 \"Grades\"\n"
                + "  slot 5: minecraft:chest x1 \"Other\"\n"), out);
        assertTrue(out.contains("  slot 10: minecraft:emerald x1 \"VIP\" | §7Prix: §f100 tokens | §7Quantité: §fx1 |   | §aClique pour acheter\n"
                + "  slot 11: minecraft:emerald x1 \"VIP+\"") && out.contains("slot 12: minecraft:cookie x1 \"Boost 1h\"")
                && out.contains("slot 13: minecraft:chest x1 \"Gift\"") && out.contains("slot 36: minecraft:arrow x1 \"§cRetour\""), out);
        // The confirmation menu puts Confirmer at 11, the item at 13 and Annuler at 15.
        assertTrue(out.contains("[menu Bea] §b§lConfirmer\n  slot 11: minecraft:lime_concrete x1 \"§aConfirmer\"\n"
                + "  slot 13: minecraft:emerald x1 \"VIP\" | §7Prix: §6100 tokens | §7Quantité: §ex1\n  slot 15: minecraft:red_concrete x1 \"§cAnnuler\""), out);
        // VIP's command gives 3 emeralds, then 150 - 100 leaves 50.
        assertTrue(out.contains("Gave 3 [minecraft:emerald] to Bea\n[to Bea] §aAchat réussi: §fVIP §7(-100 tokens)\n"
                + "[to Bea] §7Nouveau solde: §650 tokens"), out);
        assertEquals(50, Server.query("SELECT tokens FROM tokensShop WHERE pseudo = 'Bea'"));
    }

    @Test
    void purchaseRulesPermissionsFundsAndCooldown() throws Exception {
        // Cy starts with 300. VIP+ is refused until VIP grants group.vip, and VIP cannot be bought
        // twice. After VIP (300 - 100 = 200) and VIP+ (200 - 200 = 0), Boost at 10 lacks exactly
        // 10. Gift costs 0, then +30 buys Boost, leaving 20. The second Boost hits the cooldown.
        run("tokens add Cy 300");
        assertTrue(buy("Cy", 11).contains("[to Cy] §cTu n'as pas la permission requise pour acheter ce Package."));
        assertTrue(buy("Cy", 10).contains("Achat réussi: §fVIP"));
        assertTrue(buy("Cy", 10).contains("[to Cy] §cCe package est à achat unique."));
        assertTrue(buy("Cy", 11).contains("Achat réussi: §fVIP+ §7(-200 tokens)"));
        assertTrue(buy("Cy", 12).contains("[to Cy] §cPas assez de tokens. Il te manque §610§c."));
        assertTrue(buy("Cy", 13).contains("Achat réussi: §fGift §7(-0 tokens)"));
        run("tokens add Cy 30");
        assertTrue(buy("Cy", 12).contains("Achat réussi: §fBoost 1h"));
        String again = buy("Cy", 12);
        assertTrue(again.contains("[to Cy] §cVous êtes encore en cooldown pour 1m 5"), again);
        assertEquals(20, Server.query("SELECT tokens FROM tokensShop WHERE pseudo = 'Cy'"));
    }

    @Test
    void brokenShopFilesAreMadeSafe() throws Exception {
        // The file is rewritten on disk and reloaded. The null category and the one without
        // nomCategorie must vanish. Z, asking for slot 70, moves to slot 0 and Y to slot 1. Z's
        // null objets leave only the Retour arrow. In Y, the null item and the one without an item
        // are dropped, and "ok" lands at slot 0 with price 0.
        Path file = Path.of("config/UC-GeneralFabric/shop.json");
        Files.writeString(file, """
                {"categories": [null, {"item": "minecraft:cookie"}, {"nomCategorie": "Z", "numberSlot": 70, "item": null,
                 "lore": null, "objets": null}, {"nomCategorie": "Y", "objets": [null, {"nom": "no item"},
                 {"nom": "ok", "item": "minecraft:cookie", "numberSlot": 60, "commands": null}]}]}""");
        // Clicks open Z, go back with Retour at 36, open Y, pick "ok" at 0 and confirm at 11.
        String out = run("ucgeneralfabric-reload", "@Dee /shop", "@Dee click 0", "@Dee click 36", "@Dee click 1", "@Dee click 0",
                "@Dee click 11");
        assertTrue(out.contains("§f§l0 Tokens\n  slot 0: minecraft:chest x1 \"Z\"\n  slot 1: minecraft:chest x1 \"Y\"\n["), out);
        assertTrue(out.contains("§f§l0 Tokens\n  slot 36: minecraft:arrow x1 \"§cRetour\"\n["), out);
        assertTrue(out.contains("§f§l0 Tokens\n  slot 0: minecraft:cookie x1 \"ok\" | §7Prix: §f0 tokens"), out);
        assertTrue(out.contains("Achat réussi: §fok"), out);
        // An empty file and a deleted file must both fall back to the default shop, and
        // Server.config must then show the defaults written back to shop.json.
        for (String missing : new String[] {"", null}) {
            if (missing == null) Files.delete(file);
            else Files.writeString(file, missing);
            out = run("ucgeneralfabric-reload", "@Dee /shop");
            assertTrue(out.contains("slot 10: minecraft:cookie x1 \"Cookie Random Shiny\""), out);
            assertTrue(Server.config("shop.json").contains("Pack Starter+"));
        }
        // Restores SHOP so that later tests on the shared server see the normal shop.
        Files.writeString(file, SHOP);
        assertFalse(run("ucgeneralfabric-reload", "@Dee /shop").contains("Cookie Random Shiny"));
    }
}
