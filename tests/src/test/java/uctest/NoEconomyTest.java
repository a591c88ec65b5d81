package uctest;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Job 1: the economy is required, so the server stops without it. */
class NoEconomyTest {
    @Test
    void serverStopsWithoutTheEconomy() throws Exception {
        System.setProperty("host.economy", "off");
        Server.start("survie1");
        for (int i = 0; i < 100 && !Server.output().contains("[host] server stopped"); i++) Thread.sleep(50);
        assertTrue(Server.output().contains("[host] server stopped"));
    }
}
