package fr.mirator.ucgeneralfabric.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hunt rewards. Chance is in percent, not a 0 to 1 fraction: 25.0 means one in four.
 */
public class HuntRecompenseConfig {
    public static HuntRecompenseConfig INSTANCE = new HuntRecompenseConfig();

    // GSON (pretty print)
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Répertoire et nom de fichier
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "hunt_recompense.json");

    // Liste des récompenses (chaque élément contient name, chance, commands)
    public List<RewardEntry> rewards = new ArrayList<>();

    /**
     * Sous-classe représentant une récompense (équivalent à un élément de la liste).
     */
    public static class RewardEntry {
        public String name;           // nom de la récompense
        public double chance;         // pourcentage (25, 5, etc.)
        /**
         * Commands use %player% as placeholder, unlike the {player} of the kits and Pokédex files.
         */
        public List<String> commands; // liste de commandes à exécuter

        /**
         * With no no-arg constructor, Gson builds entries without running any constructor, so each
         * field comes from the JSON or stays null or zero.
         */
        public RewardEntry(String name, double chance, List<String> commands) {
            this.name = name;
            this.chance = chance;
            this.commands = commands;
        }
    }

    /**
     * Charge la configuration depuis le JSON. S’il n’existe pas, crée un exemple.
     */
    public static void load() {
        try {
            // Assure-toi que le dossier existe
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }
            // Si le fichier n’existe pas, on crée un exemple contenant la liste des récompenses
            if (!CONFIG_FILE.exists()) {
                // Exemple de deux récompenses
                INSTANCE.rewards.add(new RewardEntry(
                    "Petit Bonus",
                    25.0,
                    Arrays.asList(
                        "give %player% minecraft:diamond 1",
                        "say Félicitations %player% !"
                    )
                ));
                // The examples are appended to the current INSTANCE's list.
                INSTANCE.rewards.add(new RewardEntry(
                    "Gros Jackpot",
                    5.0,
                    Arrays.asList(
                        "give %player% minecraft:netherite_ingot 3",
                        "say %player% a eu un jackpot !"
                    )
                ));
                // Writing the examples means the next load reads the file instead.
                save();
                return;
            }
            // Sinon, on charge depuis le JSON
            // INSTANCE is replaced only after a successful read; on IOException the previous one
            // stays.
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                INSTANCE = GSON.fromJson(reader, HuntRecompenseConfig.class);
            }
        } catch (IOException e) {
            System.err.println("Erreur de lecture rewardconfig.json : " + e.getMessage());
        }
    }

    /**
     * Sauvegarde la configuration dans le fichier JSON.
     */
    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }
            FileWriter writer = new FileWriter(CONFIG_FILE);
            GSON.toJson(INSTANCE, writer);
            writer.close();
        } catch (IOException e) {
            System.err.println("Erreur d’écriture rewardconfig.json : " + e.getMessage());
        }
    }

    /**
     * Recharge la config à chaud.
     */
    public static void reload() {
        load();
    }
}
