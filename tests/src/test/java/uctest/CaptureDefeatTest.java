/*
 * Starts one shared "hub" server with config files written before it loads, joins seven players,
 * and then each test drives it with scripted lines through Server.run and looks for the expected
 * output lines: chat, inventory dumps, item spawns, proxy broadcasts, menus and sounds. Server,
 * database and config files live for the whole class, so each test uses its own player and its
 * inventory, Pokédex and balance stay apart. A test that edits a config file reloads the mod
 * afterwards to bring the change into play.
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

/** Jobs 23-25, 46, 50: Pokédex, announcements, tera shards and loots on capture and defeat. */
class CaptureDefeatTest {
    @BeforeAll
    static void start() throws Exception {
        // The JDBC URL is Server.DB without its ?user=root part, with the user and an empty
        // password as separate keys. Each loot rule has chance 1 or 100 so drops are certain, the
        // 5% Pokédex tier runs givemoney for 15000, and ditto chance is 0.
        Server.start("hub", "config.json", "{\"jdbcUrl\": \"" + Server.DB.replace("?user=root", "") + "\", \"username\": \"root\","
                        + " \"password\": \"\", \"customLootsKillPokemon\": [{\"pokemon\": \"Magikarp\", \"items\": [\"minecraft:diamond\"],"
                        + " \"quantity\": 2, \"chance\": 1}], \"customLootsCapturePokemon\": [{\"pokemon\": \"eevee\","
                        + " \"items\": [\"minecraft:apple\"], \"quantity\": 3, \"chance\": 1}]}",
                "pokemon_loot_types.json", "{\"entries\": [{\"type\": \"fire\", \"chance\": 100, \"item\": [\"mega_showdown:fire_tera_shard\"]}]}",
                "pokedex_rewards.json", "{\"commandsByPercent\": {\"5\": [\"givemoney {player} 15000\"]}}",
                "dittoconfig.json", "{\"chance\": 0}");
        // One player per test, so loot, catches and claims from one test don't show in another's
        // output.
        Server.join("Kim", "Lea", "Max", "Ned", "Oda", "Pia", "Quy");
    }

    @Test
    void defeatAndCaptureLootFromConfig() {
        // The two defeat diamonds land in slot 0 and the three capture apples in slot 1.
        String out = run("@Kim defeat magikarp", "@Kim catch eevee", "@Kim inventory");
        assertTrue(out.contains("[to Kim] §7Vous venez de loot Diamond."), out);
        assertTrue(out.contains("[inventory Kim] slot 0: minecraft:diamond x2") && out.contains("slot 1: minecraft:apple x3"), out);
    }

    @Test
    void anEmptyKillLootListLeavesTheCaptureLootsAsTheyAre() throws Exception {
        Path file = Path.of("config/UC-GeneralFabric/config.json");
        String config = Files.readString(file);
        // The lazy regex replaces only the Magikarp kill-loot array, up to its first "}]", with an
        // empty list.
        Files.writeString(file, config.replaceAll("\\[\\{\"pokemon\": \"Magikarp\".*?}]", "[]"));
        // Ria is a new player, so her inventory starts empty.
        Server.join("Ria");
        String out = run("ucgeneralfabric-reload", "@Ria catch eevee", "@Ria inventory");
        // The file is restored and reloaded before the assertion, so a failing assertion doesn't
        // leave the edited config behind.
        Files.writeString(file, config);
        run("ucgeneralfabric-reload");
        assertTrue(out.contains("[inventory Ria] slot 0: minecraft:apple x3"), out);
    }

    @Test
    void lootFallsToTheGroundWhenTheInventoryIsFull() {
        // 2304 is 36 slots × 64, a full main inventory, so both loots below must fall to the
        // ground.
        run("give Lea stone 2304");
        String out = run("@Lea defeat magikarp", "@Lea defeat charmander");
        assertTrue(out.contains("[to Lea] §7Votre inventaire est complet ... l'objet vient d'être jeté au sol.\n[spawn] minecraft:item Diamond"), out);
        assertTrue(out.contains("[spawn] minecraft:item item.mega_showdown.fire_tera_shard x1"), out);
        assertTrue(out.contains("[to Lea] §c[!] Votre inventaire est plein. L'objet a été jeté au sol."), out);
    }

    @Test
    void teraShardDropsByType() {
        String out = run("@Max defeat charmander", "@Max defeat pikachu", "@Max inventory");
        assertTrue(out.contains("[to Max] §aVous venez de drop §fitem.mega_showdown.fire_tera_shard §aChance: §f100%§a."), out);
        // Splitting gives one more piece than there are matches. One match means charmander (fire)
        // dropped the shard and pikachu dropped none.
        assertEquals(1, out.split("Vous venez de drop").length - 1, out);
        assertTrue(out.contains("[inventory Max] slot 0: mega_showdown:fire_tera_shard x1"), out);
    }

    @Test
    void rareCapturesAndDefeatsAreAnnounced() {
        String out = run("@Ned catch rattata", "@Ned catch pikachu shiny", "@Ned defeat articuno", "@Ned catch nihilego", "@Ned defeat ditto");
        assertTrue(out.contains("§eNed §fvient de capturer§e §e(§fPikachu§e)§e Shiny §e!"), out);
        assertTrue(out.contains("§eNed §fvient de tuer§e un Légendaire §e(§fArticuno§e)§e §e!"), out);
        assertTrue(out.contains("§eNed §fvient de capturer§e une Ultra-Chimère §e(§fNihilego§e)§e §e!"), out);
        assertTrue(out.contains("§eNed §fvient de tuer un §eDitto §f!"), out);
        // Four broadcasts for five events: the shiny, legendary, ultra-beast and ditto ones, so
        // plain rattata is not announced.
        assertEquals(4, out.split("\\[proxy] MessageToAllPlayers").length - 1, out);
    }

    @Test
    void tradedPokemonCountsAsEncounteredOnly() {
        run("lp user Oda permission set ucgeneralfabric.pokedexrewards");
        // The two catches traded to Oda count for her only as encountered, so her Pokédex stays at
        // 0%.
        run("@Pia catch pikachu", "@Pia catch zubat", "@Pia trade 0 Oda", "@Pia trade 1 Oda");
        assertTrue(run("@Oda /pokedex-rewards").contains("[menu Oda] Pokédex Rewards - §c0%"));
        // Catching the same two herself brings her to 4%.
        assertTrue(run("@Oda catch pikachu", "@Oda catch zubat", "@Oda /pokedex-rewards").contains("Pokédex Rewards - §c4%"));
    }

    @Test
    void pokedexRewardNoticeAndClaimOnce() throws Exception {
        run("lp user Quy permission set ucgeneralfabric.pokedexrewards");
        String out = run("@Quy catch pikachu", "@Quy /pokedex-rewards");
        assertTrue(out.contains("[menu Quy] Pokédex Rewards - §c2%") && out.contains("15.000$ |   | §c✖ Pas encore débloqué"), out);
        // Two more catches take Quy from 2% to the 5% tier, which triggers the notice and sound.
        out = run("@Quy catch zubat", "@Quy catch eevee");
        assertTrue(out.contains("[to Quy] \ue127 §fRécompense Pokédex disponible §f(§c5%§f) — clique ici pour réclamer."), out);
        assertTrue(out.contains("[sound Quy] cobblemon:block.fossil_machine.unprotected"), out);
        out = run("@Quy /pokedex-rewards", "@Quy click 11", "@Quy click 10", "@Quy /money");
        assertTrue(out.contains("§6✿ Peut être récupéré") && out.contains("[to Quy] \ue127 §fRécompense §c5% §frécupérée !"), out);
        assertTrue(out.contains("§7Balance: §a$15.000"), out);
        // The claim sets the 5% flag in pokedexRewards and leaves the 10% one unset.
        assertEquals(1, Server.query("SELECT percent5 FROM pokedexRewards WHERE pseudo = 'Quy'"));
        assertEquals(0, Server.query("SELECT percent10 FROM pokedexRewards WHERE pseudo = 'Quy'"));
        // A second claim is refused: no new message, and the balance stays at 15000.
        out = run("@Quy /pokedex-rewards", "@Quy click 10", "@Quy /money");
        assertTrue(out.contains("§a✔ Déjà récupéré") && !out.contains("récupérée") && out.contains("$15.000"), out);
    }

    @Test
    void brokenConfigOnReloadKeepsTheLoadedOne() throws Exception {
        // Left broken: the reload reports an error, and the fire-shard rule loaded earlier still
        // drops.
        Files.writeString(Path.of("config/UC-GeneralFabric/pokemon_loot_types.json"), "not json");
        assertTrue(run("ucgeneralfabric-reload").contains("[error Server]"));
        assertTrue(run("@Ned defeat charmander").contains("Vous venez de drop"));
    }
}
