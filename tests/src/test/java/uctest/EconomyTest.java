package uctest;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static uctest.Server.run;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 4: /payer, /money, /givemoney. */
class EconomyTest {
    @BeforeAll
    static void start() throws Exception {
        Server.start("spawn");
        Server.join("Bob", "Alice");
    }

    @Test
    void payMovesMoneyAndTellsBoth() {
        run("givemoney Bob 1500");
        String out = run("@Bob /payer Alice 200", "@Bob /money", "@Alice /money");
        assertTrue(out.contains("[to Bob] §7Balance: §a$1.300"), out);
        assertTrue(out.contains("[to Alice] §7Balance: §a$200"), out);
        assertTrue(out.contains("[proxy] MessageToPlayer to=Alice"), out);
    }
}
