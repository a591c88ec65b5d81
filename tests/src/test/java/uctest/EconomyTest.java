/*
 * Checks the economy commands on a server named spawn by sending player and console lines through
 * Server.run and matching the chat, feedback and proxy lines in the output. Bob and Alice join
 * once for the whole class, so their balances carry across tests. Tests that need a known starting
 * balance join their own players.
 */
package uctest;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 6: /payer, /money, /givemoney, /bv, the proxy's player list. */
class EconomyTest {
    @BeforeAll
    static void start() throws Exception {
        Server.start("spawn");
        Server.join("Bob", "Alice");
    }

    @Test
    void payMovesMoneyAndTellsBoth() {
        run("givemoney Bob 1500");
        // Balances print with a dot as the thousands separator: 1500 − 200 shows as $1.300. Alice
        // is also told through the proxy.
        String out = run("@Bob /payer Alice 200", "@Bob /money", "@Alice /money");
        assertTrue(out.contains("[to Bob] §7Balance: §a$1.300"), out);
        assertTrue(out.contains("[to Alice] §7Balance: §a$200"), out);
        assertTrue(out.contains("[proxy] MessageToPlayer to=Alice"), out);
    }

    @Test
    void payRefusesAndMovesNothing() throws Exception {
        Server.join("Pat");
        run("givemoney Pat 50");
        // Each refusal is checked by its message, and the final $50 balance shows that none of
        // them moved money. "pat" in lower case is still treated as Pat, and 51 is one more than
        // the balance.
        String out = run("@Pat /payer Alice 0", "@Pat /payer pat 5", "@Pat /payer Alice 51", "@Pat /payer Nobody 5", "@Pat /money");
        assertTrue(out.contains("[feedback Pat] §c§l ✖ §cLe montant doit être supérieur à zéro."), out);
        assertTrue(out.contains("[feedback Pat] §c§l ✖ §cVous ne pouvez pas vous envoyer de l'argent à vous-même."), out);
        assertTrue(out.contains("[to Pat] §c§l ✖ §cVous n'avez pas les fonds pour effectuer cette action."), out);
        assertTrue(out.contains("[to Pat] §c§l ✖ §cImpossible de trouver le joueur Nobody§c."), out);
        assertTrue(out.contains("[to Pat] §7Balance: §a$50"), out);
    }

    @Test
    void anotherBalanceNeedsLevel2AndDebitStopsAtZero() throws Exception {
        Server.join("Gil", "Ola");
        // Before op, /money Ola fails as an incorrect argument. A negative /givemoney debits, and
        // 30 − 50 leaves Ola at $0, not below.
        String out = run("@Gil /money Ola", "op Gil", "@Gil /givemoney Ola 30", "@Gil /givemoney Ola -50", "@Gil /money Ola",
                "@Gil /givemoney Nobody 5", "money Ola");
        assertTrue(out.contains("[proxy] MessageToPlayer to=Ola message=§a§l ✔ §aVous venez de recevoir §f$30§a."), out);
        assertTrue(out.contains("[error Gil] Incorrect argument for command"), out);
        assertTrue(out.contains("[to Gil] §a§l ✔ §aVous venez de retirer §f$-50 §aà §fOla§a."), out);
        assertTrue(out.contains("[to Gil] §7Balance de Ola : §a$0") && out.contains("[feedback Server] §7Balance de Ola : §a$0"), out);
        assertTrue(out.contains("[feedback Gil] §c§l ✖ §cImpossible d'envoyer / retirer la somme de 5 au joueur Nobody joueur introuvable."), out);
    }

    @Test
    void broadcastGoesThroughTheProxyWithColours() {
        // & colour codes are turned into § codes for the proxy broadcast and for each player.
        // Alice, never opped, gets Unknown command.
        String out = run("bv &aHello &lall", "@Alice /bv hi");
        assertTrue(out.contains("[proxy] MessageToAllPlayers message=§aHello §lall"), out);
        assertTrue(out.contains("[to Bob] §aHello §lall"), out);
        assertTrue(out.contains("[error Alice] Unknown command"), out);
    }

    @Test
    void proxyPlayerListFeedsNameSuggestions() {
        // Suggestions come from the proxy's player list. Alice typing B is offered Bob, Bob's
        // /payer b yields an empty line, and _ offers Alice.
        String out = run("@Alice tab payer B", "@Bob tab /payer b", "@Bob tab payer _");
        assertTrue(out.contains("[suggest Alice] Bob\n"), out);
        assertTrue(out.contains("[suggest Bob] \n"), out);
        assertTrue(out.contains("[suggest Bob] Alice"), out);
    }
}
