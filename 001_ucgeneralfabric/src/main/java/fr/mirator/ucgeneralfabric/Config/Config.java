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
import java.util.Objects;

/**
 * Main config held in the static INSTANCE. load() replaces the reference, so callers must read
 * through INSTANCE rather than keep an older object.
 */
public class Config {
    // Instance statique accessible partout
    public static Config INSTANCE = new Config();

    // GSON pour lire/écrire en JSON
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Fichier et dossier de config (config/UC-GeneralFabric/config.json)
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "config.json");

    // ----------------------
    // 1) Paramètres de la base de données
    // ----------------------
    public String jdbcUrl = "jdbc:mariadb://127.0.0.1:3306/database";
    public String username = "username";
    public String password = "password";

    // ----------------------
    // 2) Liste de loots perso (kill / capture)
    // ----------------------
    public List<PokemonLoot> customLootsKillPokemon = new ArrayList<>();
    public List<PokemonLoot> customLootsCapturePokemon = new ArrayList<>();

    /**
     * Charge le fichier JSON dans INSTANCE.
     * Si le fichier n’existe pas, crée la structure par défaut.
     */
    public static void load() {
        // Only IOException is caught; a Gson parse error is unchecked and leaves load().
        try {
            // 1) S'assurer que le dossier existe
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }
            // 2) Si le fichier n'existe pas, on l'initialise avec quelques loots
            if (!CONFIG_FILE.exists()) {
                // First run: defaults go into the current INSTANCE and are written; nothing is
                // read back.
                INSTANCE.setDefaultLoots();
                save(); // écrit le JSON

                // Si on a déjà sauvegardé, on sort
                return;
            }
            // 3) Sinon, on lit le JSON
            // INSTANCE is replaced only after a successful read. Fields missing from the JSON keep
            // their initializer values, since Config has a no-arg constructor; an empty file gives
            // a new Config.
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                INSTANCE = Objects.requireNonNullElse(GSON.fromJson(reader, Config.class), new Config());
            }

            // 4) Si customLootsKillPokemon ou customLootsCapturePokemon sont null ou vides, on remet les loots par défaut
            boolean saveNeeded = false;
            // Only a null or empty list gets the example loot. Example: an empty kill list with two
            // capture loots ends with one magikarp kill loot and the two capture loots.
            if (INSTANCE.customLootsKillPokemon == null || INSTANCE.customLootsKillPokemon.isEmpty()) {
                // A null list from the JSON is replaced, so isEmpty() below can be called.
                INSTANCE.customLootsKillPokemon = new ArrayList<>();
                saveNeeded = true;
            }
            if (INSTANCE.customLootsCapturePokemon == null || INSTANCE.customLootsCapturePokemon.isEmpty()) {
                INSTANCE.customLootsCapturePokemon = new ArrayList<>();
                saveNeeded = true;
            }
            if (saveNeeded) {
                Config defaults = new Config();
                defaults.setDefaultLoots();
                if (INSTANCE.customLootsKillPokemon.isEmpty()) INSTANCE.customLootsKillPokemon = defaults.customLootsKillPokemon;
                if (INSTANCE.customLootsCapturePokemon.isEmpty()) INSTANCE.customLootsCapturePokemon = defaults.customLootsCapturePokemon;
                save();
            }

        } catch (IOException e) {
            System.err.println("Erreur de lecture config.json : " + e.getMessage());
        }
    }

    /**
     * Écris INSTANCE dans le fichier config.json
     */
    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }
            // Rewrites the whole file from INSTANCE, database credentials included.
            FileWriter writer = new FileWriter(CONFIG_FILE);
            GSON.toJson(INSTANCE, writer);
            writer.close();
        } catch (IOException e) {
            System.err.println("Erreur d’écriture config.json : " + e.getMessage());
        }
    }

    /**
     * Relit le fichier.
     */
    public static void reload() {
        // On an IOException the in-memory instance stays as it was.
        load();
    }

    /**
     * Vide les deux listes puis les remplit avec des loots d'exemple.
     */
    private void setDefaultLoots() {
        customLootsKillPokemon.clear();
        customLootsCapturePokemon.clear();

        // quantity is a byte, so a value above 127 cannot be stored.
        customLootsKillPokemon.add(new PokemonLoot(
            "magikarp",
            Arrays.asList("minecraft:diamond", "minecraft:emerald", "minecraft:gold_ingot"),
            (byte) 1,
            0.25
        ));

        customLootsCapturePokemon.add(new PokemonLoot(
            "eevee",
            Arrays.asList("minecraft:apple", "minecraft:cookie"),
            (byte) 3,
            0.75
        ));
    }

    /**
     * Classe interne représentant un loot de Pokémon.
     * - pokemon : nom du Pokémon
     * - items : liste d’Identifiers (par ex "minecraft:diamond")
     * - quantity : combien d’items obtenir si le loot se déclenche
     * - chance : probabilité (entre 0.0 et 1.0)
     */
    public static class PokemonLoot {
        public String pokemon;
        public List<String> items;
        public byte quantity;
        /**
         * Example: 0.25 fires one time in four.
         */
        public double chance;

        public PokemonLoot(String pokemon, List<String> items, byte quantity, double chance) {
            this.pokemon = pokemon;
            this.items = items;
            this.quantity = quantity;
            this.chance = chance;
        }
    }
}
