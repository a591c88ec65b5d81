package fr.mirator.ucgeneralfabric.TokensShop;

import fr.mirator.ucgeneralfabric.Database.BDDRequests;

/**
 * Token balances in the tokensShop table. The pseudo key compares without case (the table's
 * default collation), so "Bob" and "bob" reach the same balance.
 */
public class TokensShopBDD {

    public static void initializePlayer(String playerName) {
        BDDRequests.update("INSERT IGNORE INTO tokensShop (pseudo, tokens) VALUES (?, 0)", playerName);
    }

    /**
     * Returns 0 when the player has no row or the query fails.
     */
    public static int getTokensNumber(String playerName) {
        return BDDRequests.queryValue("SELECT tokens FROM tokensShop WHERE pseudo = ?", 0, playerName);
    }

    /**
     * Makes the row when it is missing; returns the balance after the change.
     */
    public static int addTokensNumber(String playerName, int amount) {
        BDDRequests.update("INSERT INTO tokensShop (pseudo, tokens) VALUES (?, ?) " +
                "ON DUPLICATE KEY UPDATE tokens = tokens + VALUES(tokens)", playerName, amount);
        return getTokensNumber(playerName);
    }

    /**
     * Returns the balance after the change.
     */
    public static int removeTokensNumber(String playerName, int amount) {
        BDDRequests.update("UPDATE tokensShop SET tokens = tokens - ? WHERE pseudo = ?", amount, playerName);
        return getTokensNumber(playerName);
    }
}
