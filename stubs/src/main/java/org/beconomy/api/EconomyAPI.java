// Stand-in for BEconomy's EconomyAPI: balances per player UUID and currency type (unknown = 0), kept in the table
// beconomy_balances of the network's database (host.NetworkDatabase, made when missing), so that every server of the
// network sees the same balance at once. subtractBalance refuses (false, nothing taken) when the balance is too low.
package org.beconomy.api;

import host.NetworkDatabase;
import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

public class EconomyAPI {
    private final Currency primaryCurrency = new Currency("dollars");

    EconomyAPI() {
        NetworkDatabase.update("CREATE TABLE IF NOT EXISTS beconomy_balances (uuid CHAR(36) NOT NULL, currency VARCHAR(64) NOT NULL, "
                + "amount DECIMAL(30, 2) NOT NULL, PRIMARY KEY (uuid, currency))");
    }

    public Currency getPrimaryCurrency() {
        return primaryCurrency;
    }

    public BigDecimal getBalance(UUID playerId, String currencyType) {
        List<Object[]> rows = NetworkDatabase.query("SELECT amount FROM beconomy_balances WHERE uuid = ? AND currency = ?",
                playerId.toString(), currencyType);
        return rows.isEmpty() ? BigDecimal.ZERO : (BigDecimal) rows.get(0)[0];
    }

    public void setBalance(UUID playerId, BigDecimal amount, String currencyType) {
        NetworkDatabase.update("INSERT INTO beconomy_balances (uuid, currency, amount) VALUES (?, ?, ?) "
                + "ON DUPLICATE KEY UPDATE amount = VALUES(amount)", playerId.toString(), currencyType, amount);
    }

    public void addBalance(UUID playerId, BigDecimal amount, String currencyType) {
        NetworkDatabase.update("INSERT INTO beconomy_balances (uuid, currency, amount) VALUES (?, ?, ?) "
                + "ON DUPLICATE KEY UPDATE amount = amount + VALUES(amount)", playerId.toString(), currencyType, amount);
    }

    public boolean subtractBalance(UUID playerId, BigDecimal amount, String currencyType) {
        return NetworkDatabase.update("UPDATE beconomy_balances SET amount = amount - ? WHERE uuid = ? AND currency = ? AND amount >= ?",
                amount, playerId.toString(), currencyType, amount) > 0;
    }
}
