/*
 * Calls the legendary timing and weighted-pick helpers directly, checking their ranges over many
 * draws. It then starts a server named survie1 to check which legendaries the snapshot lists under
 * clear weather and rain. The snapshot check polls the query from SurvivalTest until it returns
 * the expected text.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.mirator.ucgeneralfabric.Legendary.TimeToSpawn;
import fr.mirator.ucgeneralfabric.Legendary.UtilsLegendary;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * Rules of the legendary cycle (job 17): pure ones that the hosts can't reach with every value, and the snapshot's
 * weather requirement on a survie1 host.
 */
class LegendaryRulesTest {
    @Test
    void nextSpawnDelayNarrowsWithThePlayerCount() {
        // players, shortest and longest delay in seconds
        for (int[] c : new int[][] {{0, 1980, 2100}, {40, 1980, 2100}, {70, 1290, 1410}, {100, 720, 720}, {250, 720, 720}}) {
            for (int i = 0; i < 200; i++) {
                long before = System.currentTimeMillis();
                long at = TimeToSpawn.chooseRandomLegendaryTimestamp(c[0]);
                long after = System.currentTimeMillis();
                assertTrue(at >= before + c[1] * 1000L && at <= after + c[2] * 1000L, c[0] + " players: " + (at - before));
            }
        }
    }

    @Test
    void weightedPick() {
        // An empty map gives null, and a zero weight is never picked, so Zapdos wins all 100
        // draws.
        assertNull(UtilsLegendary.pickRandomByWeight(Map.of()));
        Map<String, Double> weights = new LinkedHashMap<>();
        weights.put("Mew", 0.0);
        weights.put("Zapdos", 3.0);
        for (int i = 0; i < 100; i++) assertEquals("Zapdos", UtilsLegendary.pickRandomByWeight(weights));
    }

    @Test
    void snapshotHoldsARainOnlyLegendaryUnderRainAlone() throws Exception {
        Server.start("survie1", "legendary_spawn_config.json", """
                {"legendarySpawns": [
                 {"pokemonName": "Lugia", "biome": ["minecraft:ocean"], "timing": ["day"], "spawnNaturel": true, "rarity": 3},
                 {"pokemonName": "Kyogre", "biome": ["minecraft:ocean"], "timing": ["day"], "pluie": true, "spawnNaturel": true, "rarity": 5}]}""");
        Server.join("Alice");
        // An ocean at time 1000 under a clear sky lists only Lugia. Rain adds Kyogre, whose pluie
        // flag needs rain, and keeps Lugia, which has no weather rule.
        Server.run("biome minecraft:ocean", "time set 1000", "weather clear");
        assertEquals("Alice:Lugia", SurvivalTest.awaitQuery(SurvivalTest.SNAPSHOT, "Alice:Lugia"));
        Server.run("weather rain");
        assertEquals("Alice:Kyogre,Alice:Lugia", SurvivalTest.awaitQuery(SurvivalTest.SNAPSHOT, "Alice:Kyogre,Alice:Lugia"));
    }
}
