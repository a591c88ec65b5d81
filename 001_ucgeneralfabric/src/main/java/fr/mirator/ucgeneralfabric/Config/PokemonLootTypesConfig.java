/*
 * Keeps the loot table in one static INSTANCE that load() replaces from a JSON file, creating the
 * file with a default when it is missing. save() writes INSTANCE back whole. reload() rereads the
 * file, so changes made only in memory are lost unless save() ran first. Until load() runs,
 * INSTANCE holds an empty list.
 */
package fr.mirator.ucgeneralfabric.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Items dropped by type when a wild Pokémon is defeated. Chance is in percent, 0 to 100.
 */
public class PokemonLootTypesConfig {
    /**
     * Public and mutable, and replaced by each load, so callers should read it again rather than
     * keep the old reference.
     */
    public static PokemonLootTypesConfig INSTANCE = new PokemonLootTypesConfig();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, resolved against the server's working directory.
     */
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "pokemon_loot_types.json");

    public List<LootEntry> entries = new ArrayList<>();

    public static class LootEntry {
        public String type;        // type du Pokémon (fire, water, ...)
        public double chance;      // pourcentage
        public List<String> item;  // items donnés quand le tirage réussit

        public LootEntry(String type, double chance, List<String> item) {
            this.type = type;
            this.chance = chance;
            this.item = item;
        }
    }

    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
            if (!CONFIG_FILE.exists()) {
                // First start: the file gets a single fire entry at 5 percent, giving one tera
                // shard.
                INSTANCE = new PokemonLootTypesConfig();
                INSTANCE.entries.add(new LootEntry("fire", 5.0, List.of("mega_showdown:fire_tera_shard")));
                save();
                return;
            }
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                INSTANCE = GSON.fromJson(reader, PokemonLootTypesConfig.class);
            }
        } catch (IOException e) {
            System.err.println("Erreur de lecture pokemon_loot_types.json : " + e.getMessage());
        }
    }

    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
            // Overwrites the whole file each time.
            FileWriter writer = new FileWriter(CONFIG_FILE);
            GSON.toJson(INSTANCE, writer);
            writer.close();
        } catch (IOException e) {
            System.err.println("Erreur d’écriture pokemon_loot_types.json : " + e.getMessage());
        }
    }

    public static void reload() {
        load();
    }
}
