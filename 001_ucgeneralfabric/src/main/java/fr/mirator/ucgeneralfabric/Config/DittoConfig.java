/*
 * Keeps one shared DittoConfig, holding a chance value and a list of species names, in step with
 * config/UC-GeneralFabric/dittoconfig.json through Gson. reload() is only load(). Keys missing
 * from the JSON keep the field initializers, because Gson builds the object through the implicit
 * no-arg constructor.
 */
package fr.mirator.ucgeneralfabric.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class DittoConfig {
    public static DittoConfig INSTANCE = new DittoConfig();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "dittoconfig.json");

    // Chance de succès
    public int chance = 1500;

    // Liste des formes de déguisement
    public List<String> pokemonDeguise = Arrays.asList("Pidgey", "Rattata", "Gastly", "Zubat", "Mankey", "Yanma", "Sentret", "Zigzagoon", "Whismur", "Taillow", "Starly", "Lechonk", "Tandemaus", "Clodsire", "Squawkabilly");

    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
            // On a first run save() writes the in-memory defaults, so the file and INSTANCE start
            // out equal.
            if (!CONFIG_FILE.exists()) {
                save();
                return;
            }
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // INSTANCE is replaced only after a read that does not throw. On IOException the
                // previous instance stays in use.
                INSTANCE = GSON.fromJson(reader, DittoConfig.class);
            }
        } catch (IOException e) {
            System.err.println("Erreur de lecture furnaceConfig.json : " + e.getMessage());
        }
    }

    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
            FileWriter writer = new FileWriter(CONFIG_FILE);
            GSON.toJson(INSTANCE, writer);
            writer.close();
        } catch (IOException e) {
            System.err.println("Erreur d’écriture furnaceConfig.json : " + e.getMessage());
        }
    }

    public static void reload() {
        load();
    }
}
