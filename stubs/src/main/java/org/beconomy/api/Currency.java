// Stand-in for BEconomy's currency description: the currency type name the balances are kept under.
package org.beconomy.api;

public class Currency {
    private final String currencyType;

    public Currency(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCurrencyType() {
        return currencyType;
    }
}
