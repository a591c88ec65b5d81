/*
 * Keeps one shared MeltanFurnaceConfig, holding a chance value and a list of accepted item
 * identifiers, in config/UC-GeneralFabric/meltanfurnaceconfig.json using Gson. A missing file gets
 * the current defaults written to it. Otherwise load() replaces INSTANCE with the parsed file, and
 * reload() only calls load().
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

public class MeltanFurnaceConfig {
    public static MeltanFurnaceConfig INSTANCE = new MeltanFurnaceConfig();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "meltanfurnaceconfig.json");

    // Chance de succès
    public int chance = 4092;

    // Liste d'items autorisés
    public List<String> itemCuitAccepte = Arrays.asList("minecraft:iron_ingot", "minecraft:gold_ingot", "minecraft:copper_ingot");

    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
            // The current INSTANCE is written and kept as it is. On a first run it still holds the
            // field defaults.
            if (!CONFIG_FILE.exists()) {
                save();
                return;
            }
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Keys missing from the file keep the initializers above, because Gson builds the
                // object through the implicit no-arg constructor. A read that throws IOException
                // leaves INSTANCE unchanged.
                INSTANCE = GSON.fromJson(reader, MeltanFurnaceConfig.class);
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
