/*
 * Starts one hub server for the whole class, with a Ditto config that disguises Pidgey, and joins
 * nine players who each get the infoteam permission. Each test then sends console or player lines
 * through Server.run and asserts on the text they print. Each test uses its own player, so no test
 * sees another's team. perfectIvs reads a player's team back through /infoteam and is the check
 * shared by the gift, random-legendary and capture tests.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 20-22, 30, 38, 39, 45, 51: Pokémon given by commands, menus and captures; Config's default loots. */
class PokemonGiftTest {
    @BeforeAll
    static void start() throws Exception {
        // The disguise test expects its single Pidgey catch to come out as a Ditto, so it depends
        // on this "chance" of 1 and on Pidgey being the only disguised species.
        Server.start("hub", "dittoconfig.json", "{\"chance\": 1, \"pokemonDeguise\": [\"Pidgey\"]}");
        for (String name : "Ann Ben Cid Dan Eve Gus Hal Ivy Jon".split(" ")) {
            Server.join(name);
            // Every player needs this permission before perfectIvs or any other /infoteam call can
            // print a team.
            run("lp user " + name + " permission set ucgeneralfabric.infoteam");
        }
    }

    /** How many IVs of the team member {@code species} are 31, as /infoteam shows them. */
    static int perfectIvs(String player, String species) {
        // Takes the first output line holding the species name in quotes. orElseThrow fails the
        // test when the species is not in the team.
        String line = run("@" + player + " /infoteam").lines().filter(l -> l.contains('"' + species + '"')).findFirst().orElseThrow();
        // Only the text between "IVs (" and "EVs" is searched, so a 31 among the EVs is not
        // counted. Each ": 31 " found there counts once, so three stats at 31 give 3.
        Matcher m = Pattern.compile(": 31 ").matcher(line.substring(line.indexOf("IVs ("), line.indexOf("EVs")));
        return (int) m.results().count();
    }

    @Test
    void pokegiveGivesLegendaryAndParadoxThreePerfectIvs() {
        // Both gives run in one batch, but only Ho-Oh's message is checked here. Walking Wake is
        // checked through its IVs below.
        assertTrue(run("pokegive-uc Ann hooh", "pokegive-uc Ann walkingwake").contains("[to Ann] §fVous venez de recevoir Ho-Oh."));
        // The check is ">= 3" because the other stats are random and may also roll 31.
        assertTrue(perfectIvs("Ann", "Ho-Oh") >= 3);
        assertTrue(perfectIvs("Ann", "Walking Wake") >= 3);
    }

    @Test
    void randomShinyGivesAShiny() {
        assertTrue(run("pokegive-uc-randomshiny Ben").contains(" donné à Ben §e(SHINY)."));
        assertTrue(run("@Ben /infoteam").contains("Shiny: OUI"));
    }

    @Test
    void infoteamOfAnotherNeedsItsPermission() {
        run("pokegive-uc Cid pikachu lvl=12");
        // Without infoteam.others, looking at another player's team prints an error line and no
        // menu.
        assertTrue(run("@Dan /infoteam Cid").contains("[error Dan]"));
        run("lp user Dan permission set ucgeneralfabric.infoteam.others");
        String out = run("@Dan /infoteam Cid");
        // "Niveau: 12" comes from the lvl=12 argument of the give above.
        assertTrue(out.contains("[menu Dan] §b§lÉquipe de Cid\n  slot 19: cobblemon:pokemon_model x1 \"Pikachu\" | Niveau: 12 | Shiny: NON | DO: "), out);
    }

    @Test
    void legendaryGiveRandom() {
        String out = run("ucgeneralfabric-legendarygiverandom Eve");
        // Pulls the species name out of the "recevoir X." message. If that message is missing,
        // replaceAll returns the whole output, and the list check below fails with the output
        // shown.
        String species = out.replaceAll("(?s).*\\[to Eve] §fVous venez de recevoir (.+?)\\..*", "$1");
        // The list starts with a space and the name is given a leading space, so a match must
        // begin at a whole name.
        assertTrue(" Articuno Zapdos Moltres Mewtwo Mew Lugia Ho-Oh Kyogre Rayquaza Arceus Meltan Koraidon Miraidon".contains(" " + species), out);
        assertTrue(perfectIvs("Eve", species) >= 3);
    }

    @Test
    void arceusPlatesMenuTakesTheSeventeenPlatesForArceus() {
        run("lp user Gus permission set ucgeneralfabric.openarceusplates");
        // Gives sixteen plates, every one except flame, so the first menu click must be refused.
        for (String p : "splash zap meadow icicle fist toxic earth sky mind insect stone spooky draco dread iron pixie".split(" ")) {
            run("give Gus mega_showdown:" + p + "plate");
        }
        String out = run("@Gus /openarceusplates", "@Gus click 40", "@Gus inventory");
        assertTrue(out.contains("[to Gus] ❌ Plaques manquantes : item.mega_showdown.flameplate\n"), out);
        // Sixteen inventory lines after the refusal show that no plate was taken when one was
        // missing.
        assertEquals(16, out.split("\\[inventory Gus]").length - 1);
        out = run("give Gus mega_showdown:flameplate", "@Gus /openarceusplates", "@Gus click 40", "@Gus inventory");
        assertTrue(out.contains("[to Gus] ✔ Vous avez bien toutes les plaques !"), out);
        assertTrue(out.contains("[proxy] MessageToAllPlayers message=§aLe joueur §fGus §avient de recevoir un §fArceus"), out);
        // After a successful trade no inventory lines remain, so all seventeen plates were
        // consumed.
        assertFalse(out.contains("[inventory Gus]"), out);
        assertTrue(run("@Gus /infoteam").contains("\"Arceus\" | Niveau: 70"));
    }

    @Test
    void mewMenuTradesMewForMewtwoOrDitto() {
        run("lp user Hal permission set ucgeneralfabric.openmew");
        assertTrue(run("@Hal /openmew", "@Hal click 13").contains("[to Hal] ❌ Tu dois avoir Mew dans ton équipe."));
        String out = run("@Hal catch mew", "@Hal /openmew", "@Hal click 13");
        // Either result is accepted. "none" makes the team check below fail.
        String got = out.contains("Tu obtiens Mewtwo !") ? "Mewtwo" : out.contains("Tu obtiens Ditto !") ? "Ditto" : "none";
        String team = run("@Hal /infoteam");
        // The trade must also remove Mew from the team.
        assertTrue(team.contains('"' + got + '"') && !team.contains("\"Mew\""), out + team);
    }

    @Test
    void configuredSpeciesCanBeADittoInDisguise() {
        String out = run("@Ivy catch pidgey");
        assertTrue(out.contains("[to Ivy] §aSuprise ! Le §fPidgey §aque tu viens de capturer était en réalité un §fDitto §adéguisé !"), out);
        assertTrue(out.contains(" §eIvy §fvient de capturer un §eDitto §fcamouflé en §ePidgey §f!"), out);
        String team = run("@Ivy /infoteam");
        assertTrue(team.contains("\"Ditto\"") && !team.contains("\"Pidgey\""), team);
    }

    @Test
    void capturedLegendaryGetsThreePerfectIvs() {
        run("@Jon catch zapdos");
        // Zapdos was caught, not given, so this covers the capture path of the three-perfect-IV
        // rule.
        assertTrue(perfectIvs("Jon", "Zapdos") >= 3);
    }

    @Test
    void missingLootListsGetTheDefaults() throws Exception {
        // Server.start wrote config.json with only the connection fields. The loot defaults must
        // have been added by the mods, and the username must have been kept.
        String config = Server.config("config.json");
        assertTrue(config.contains("\"pokemon\": \"magikarp\"") && config.contains("\"pokemon\": \"eevee\"")
                && config.contains("\"username\": \"root\""), config);
    }
}
