/*
 * Exercises behaviour the host applies through mixins on a server named spawn: held items, pasture
 * tethering, Meltan from furnaces, cookie logging and shulker boxes. The Meltan config starts at
 * chance 1 with gold ingots accepted; one test rewrites it to chance 0 and reloads it. Each test
 * uses its own player, and all five join once before the tests.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 55: the five mixins, applied by the host from 001's mixins config. */
class MixinTest {
    private static final String REFUSED = "[to Ann] §cLes Pokémon ne peuvent tenir que des objets Cobblemon.";

    @BeforeAll
    static void start() throws Exception {
        Server.start("spawn", "meltanfurnaceconfig.json", "{\"chance\": 1, \"itemCuitAccepte\": [\"minecraft:gold_ingot\"]}");
        Server.join("Ann", "Bea", "Cid", "Dan", "Eve");
    }

    @Test
    void pokemonHoldOnlyCobblemonItems() {
        // The diamond in slot 0 is refused as a held item; the test expects no refusal for slots 1
        // and 2.
        run("give Ann diamond", "give Ann cobblemon:oran_berry", "give Ann oak_log", "@Ann catch pikachu");
        assertTrue(run("@Ann helditem 0").contains(REFUSED));
        assertFalse(run("@Ann slot 1", "@Ann helditem 0", "@Ann slot 2", "@Ann helditem 0").contains(REFUSED));
    }

    @Test
    void unbreedablePokemonNotTethered() {
        run("give Bea cobblemon:pasture", "@Bea place 10 64 0", "@Bea catch pikachu", "@Bea catch eevee", "unbreed Bea 1");
        // The host prints whether the tether happened: false with the message for the unbreedable
        // Pikachu, true for the other party member.
        String out = run("@Bea tether 0 10 64 0");
        assertTrue(out.contains("[to Bea] §cPikachu est unbreedable et ne peut pas être placé dans le pâturage."), out);
        assertTrue(out.contains("[host] tether false"), out);
        assertTrue(run("@Bea tether 1 10 64 0").contains("[host] tether true"));
    }

    @Test
    void meltanFromFurnaceOutputInConfig() throws Exception {
        // The furnace at x 20 smelts raw iron and the one at x 22 raw gold, each with one coal.
        // Only gold ingots are accepted, so Meltan appears only at the second furnace within 200
        // ticks.
        run("give Cid furnace 2", "give Cid raw_iron", "give Cid raw_gold", "give Cid coal 3",
                "@Cid place 20 64 0", "@Cid place 22 64 0", "@Cid useblock 20 64 0", "@Cid slot 1", "@Cid put 0",
                "@Cid slot 3", "@Cid put 1 1", "@Cid useblock 22 64 0", "@Cid slot 2", "@Cid put 0", "@Cid slot 3", "@Cid put 1 1");
        String out = run("tick 200");
        assertTrue(out.contains("[spawn] cobblemon:pokemon Meltan at 22.5 64.5 -0.5"), out);
        assertFalse(out.contains("Meltan at 20.5"), out);
        // chance 0: never
        java.nio.file.Files.writeString(java.nio.file.Path.of("config/UC-GeneralFabric/meltanfurnaceconfig.json"),
                "{\"chance\": 0, \"itemCuitAccepte\": [\"minecraft:gold_ingot\"]}");
        // Once chance 0 is reloaded, smelting another raw gold in the same furnace spawns no
        // Meltan.
        run("ucgeneralfabric-reload", "give Cid raw_gold", "@Cid useblock 22 64 0", "@Cid slot 0", "@Cid put 0");
        assertFalse(run("tick 200").contains("Meltan"));
    }

    @Test
    void cookieStacksLoggedOncePerDay() throws Exception {
        // The lore values keep the stacks apart: 20 cookies, a plain 30, 10, and later 11.
        run("give Dan cookie[lore=Dup] 20", "give Dan shulker_box", "give Dan cookie 30", "give Dan cookie[lore=Few] 10",
                "@Dan slot 1", "@Dan place 30 64 0", "@Dan useblock 30 64 0");
        dupRows("Cookie20");
        run("@Dan slot 0", "@Dan put 2", "@Dan useblock 30 64 0", "@Dan useblock 30 64 0",
                "give Dan cookie[lore=New] 11", "@Dan useblock 30 64 0");
        // The 20-cookie stack is logged once from player slot 0 and once from container slot 2,
        // despite the repeated openings. The new 11 stack then adds one row, while the 30 and 10
        // stacks never appear.
        assertEquals("PLAYER_INV0 Cookie20,CONTAINER_INV2 Cookie20,PLAYER_INV0 Cookie11", dupRows("Cookie11"));
    }

    /** Dan's searchDUP rows once the last one ends with {@code last} (they are written off the server thread). */
    private static Object dupRows(String last) throws Exception {
        // Each row becomes location, slot, a space, item and quantity; rows are joined with commas
        // in id order.
        String sql = "SELECT GROUP_CONCAT(invName, slotIndex, ' ', itemName, quantity ORDER BY id) FROM searchDUP WHERE pseudo = 'Dan'";
        // Polls up to 100 × 50 ms, about 5 s. The last query returns whatever is present, so a
        // timeout shows up as a mismatch in the assertion.
        for (int i = 0; i < 100 && !String.valueOf(Server.query(sql)).endsWith(last); i++) Thread.sleep(50);
        return Server.query(sql);
    }

    @Test
    void shulkerBoxRefusesPokemonEggs() {
        // Putting the egg into the open box leaves slot 0 empty, while stone from slot 2 goes in.
        run("give Eve shulker_box", "give Eve cobbreeding:pokemon_egg", "give Eve stone",
                "@Eve place 40 64 0", "@Eve useblock 40 64 0", "@Eve slot 1");
        assertTrue(run("@Eve put 0").contains("[screen Eve] slot 0: empty"));
        assertTrue(run("@Eve slot 2", "@Eve put 0").contains("[screen Eve] slot 0: minecraft:stone x1"));
    }
}
