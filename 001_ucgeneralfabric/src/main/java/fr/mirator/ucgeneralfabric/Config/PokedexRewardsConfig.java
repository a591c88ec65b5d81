/*
 * Maps integer percentages to lists of command strings, stored in
 * config/UC-GeneralFabric/pokedex_rewards.json through Gson, and hands out the list for one
 * percentage. When the file is absent, load() seeds four example tiers; otherwise it replaces
 * INSTANCE. executeForPercent looks up the exact percentage, replaces {player} in each command and
 * passes each result to a caller-supplied CommandRunner. The class builds command strings but runs
 * none itself.
 */
package fr.mirator.ucgeneralfabric.Config;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Charge/sauve config/UC-GeneralFabric/pokedex_rewards.json
 * Format: { "commandsByPercent": { "5": ["cmd1","cmd2"], "60": ["cmdA"], ... } }
 */
public class PokedexRewardsConfig {

    public static PokedexRewardsConfig INSTANCE = new PokedexRewardsConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "pokedex_rewards.json");

    // Pourcentage -> liste de commandes
    public Map<Integer, List<String>> commandsByPercent = new LinkedHashMap<>();

    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
            if (!CONFIG_FILE.exists()) {
                // exemples par défaut (modifiables)
                INSTANCE.commandsByPercent.put(5, List.of("tell {player} GG pour 5% !"));
                // Tiers are put in ascending order, and the LinkedHashMap keeps that order when
                // save() writes them. Gson writes the Integer keys as JSON strings such as "50".
                INSTANCE.commandsByPercent.put(50, List.of("eco add {player} 1000", "give {player} diamond 1"));
                INSTANCE.commandsByPercent.put(55, List.of("title {player} actionbar \"Palier 55% atteint !\""));
                INSTANCE.commandsByPercent.put(100, List.of("broadcast {player} a complété le Pokédex !", "give {player} nether_star 1"));
                save();
                return;
            }
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                Type type = new TypeToken<PokedexRewardsConfig>() {}.getType();
                // The declared Map<Integer, List<String>> type lets Gson read the string keys back
                // as Integer. An empty file gives null, so a fresh config is used.
                INSTANCE = Objects.requireNonNullElse(GSON.fromJson(reader, type), new PokedexRewardsConfig());
            }
            // A missing key keeps the initializer, but an explicit "commandsByPercent": null does
            // not, so it is replaced here.
            if (INSTANCE.commandsByPercent == null) INSTANCE.commandsByPercent = new LinkedHashMap<>();
        } catch (IOException e) {
            System.err.println("Erreur de lecture pokedex_rewards.json : " + e.getMessage());
        }
    }

    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            System.err.println("Erreur d’écriture pokedex_rewards.json : " + e.getMessage());
        }
    }

    public static void reload() { load(); }

    /** Renvoie la liste des commandes pour un pourcentage précis (vide si aucune). */
    public static List<String> getCommandsForPercent(int percent) {
        // The lookup is exact. With tiers 5 and 50, percent 30 gets an empty list, not tier 5's
        // commands. List.copyOf returns an unmodifiable list, so callers cannot change the stored
        // commands through it.
        List<String> cmds = INSTANCE.commandsByPercent.get(percent);
        return cmds == null ? List.of() : List.copyOf(cmds);
    }

    /** Remplace {player} dans la commande par le joueur. */
    private static String applyPlaceholders(String raw, String playerName) {
        // Every occurrence is replaced. Example: "eco add {player} 1000" for Steve becomes "eco
        // add Steve 1000".
        return raw.replace("{player}", playerName);
    }

    /** Exécute une commande. */
    public interface CommandRunner {
        /**
         * The caller decides how each finished command string is executed.
         */
        void run(String command);
    }

/**
 * Commands go to the runner in their stored order, one call each. The result counts those calls,
 * so 0 means that exact percentage has no tier or an empty one. Example: percent 50 with the
 * defaults passes "eco add Steve 1000" and then "give Steve diamond 1", and returns 2.
 */
public static int executeForPercent(int percent, String playerName, CommandRunner runner) {
        List<String> cmds = getCommandsForPercent(percent);
        for (String c : cmds) {
            String finalCmd = applyPlaceholders(c, playerName);
            runner.run(finalCmd);
        }
        return cmds.size(); // nb de commandes lancées
    }
    }
