package fr.mirator.ucgeneralfabric.Economy;

import fr.mirator.ucgeneralfabric.Main;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * Thin wrappers over the economy service that always use the primary currency type.
 */
public class EconomyUtils {
    /**
     * Read once when the class loads, so every call uses the same currency type; null when no
     * service is loaded.
     */
    public static final String CURRENCY = Main.economyService == null ? null : Main.economyService.getPrimaryCurrency().getCurrencyType();

    public static void addMoney(UUID playerUUID, BigDecimal amount) {
        if (Main.economyService == null) return; // Vérifie si le service existe
        Main.economyService.addBalance(playerUUID, amount, CURRENCY); // Ajoute de l'argent au joueur
    }

    public static void removeMoney(UUID playerUUID, BigDecimal amount) {
        if (Main.economyService == null) return;
        Main.economyService.subtractBalance(playerUUID, amount, CURRENCY); // Retire de l'argent du joueur
    }

    public static BigDecimal getBalance(UUID playerUUID) {
        // With no service loaded, the balance reads as zero and the add and remove calls do
        // nothing.
        if (Main.economyService == null) return BigDecimal.ZERO; // Retourne 0 si le service n'est pas chargé
        return Main.economyService.getBalance(playerUUID, CURRENCY); // Récupère le solde du joueur
    }

}
