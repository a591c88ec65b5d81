// Stand-in for BEconomy's EconomyAPI: balances per player UUID and currency type, in memory (unknown = 0).
// subtractBalance refuses (false, nothing taken) when the balance is too low.
package org.beconomy.api;

import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EconomyAPI {
    private final Currency primaryCurrency = new Currency("dollars");
    private final Map<String, Map<UUID, BigDecimal>> balances = new ConcurrentHashMap<>();

    private Map<UUID, BigDecimal> of(String currencyType) {
        return balances.computeIfAbsent(currencyType, type -> new ConcurrentHashMap<>());
    }

    public Currency getPrimaryCurrency() {
        return primaryCurrency;
    }

    public BigDecimal getBalance(UUID playerId, String currencyType) {
        return of(currencyType).getOrDefault(playerId, BigDecimal.ZERO);
    }

    public void setBalance(UUID playerId, BigDecimal amount, String currencyType) {
        of(currencyType).put(playerId, amount);
    }

    public void addBalance(UUID playerId, BigDecimal amount, String currencyType) {
        of(currencyType).merge(playerId, amount, BigDecimal::add);
    }

    public synchronized boolean subtractBalance(UUID playerId, BigDecimal amount, String currencyType) {
        BigDecimal balance = getBalance(playerId, currencyType);
        if (balance.compareTo(amount) < 0) {
            return false;
        }
        of(currencyType).put(playerId, balance.subtract(amount));
        return true;
    }
}
