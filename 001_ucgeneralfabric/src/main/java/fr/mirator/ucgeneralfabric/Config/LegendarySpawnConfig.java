/*
 * Holds the legendary spawn settings, a global spawn chance and a list of per-species entries, as
 * a shared INSTANCE that is read from and written to
 * config/UC-GeneralFabric/legendary_spawn_config.json with Gson. When the file is missing, load()
 * builds a two-entry sample, installs it and saves it. Otherwise load() replaces INSTANCE with the
 * parsed file. reload() only calls load().
 */
package fr.mirator.ucgeneralfabric.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Gère la lecture & écriture de config/UC-GeneralFabric/legendary_spawn_config.json.
 * Contient la liste des légendaires configurables, la chance globale de spawn, etc.
 */
public class LegendarySpawnConfig {

    public static LegendarySpawnConfig INSTANCE = new LegendarySpawnConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "legendary_spawn_config.json");

    /**
     * 0.25f is both the field default and the value the sample sets, so a JSON without this key
     * still loads as 0.25.
     */
    public float chanceSpawnLegendary = 0.25f;

    /**
     * This field has no initializer, so it stays null on a fresh instance and after loading a JSON
     * that lacks "legendarySpawns".
     */
    public List<LegendarySpawnEntry> legendarySpawns;

    /**
     * Charge le fichier JSON. Si inexistant, crée un échantillon par défaut.
     */
    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();

            if (!CONFIG_FILE.exists()) {
                // Crée un fichier JSON exemple avec deux légendaires par défaut
                LegendarySpawnConfig config = new LegendarySpawnConfig();
                config.chanceSpawnLegendary = 0.25f;

                // Arguments follow the constructor order: name, biomes, timings, level, enVol,
                // enDessousCouche, auDessusCouche, pluie, tempête, spawnNaturel, description,
                // rarity. Read that way, Mew has level 50, layers 60 and 120, pluie true,
                // spawnNaturel true, an empty description and rarity 0.05. Rayquaza has
                // spawnNaturel false, so its description is filled.
                config.legendarySpawns = List.of(
                    new LegendarySpawnEntry(
                        "Mew",
                        List.of("minecraft:jungle", "minecraft:bamboo_jungle"),
                        List.of("day", "dusk"),
                        50,
                        false,
                        60,
                        120,
                        true,
                        false,
                        true,
                        "",         // Vide si naturel
                        0.05
                    ),
                    new LegendarySpawnEntry(
                        "Rayquaza",
                        List.of("minecraft:mountains", "minecraft:sky"),
                        List.of("day", "night"),
                        70,
                        true,
                        100,
                        256,
                        false,
                        true,
                        false,
                        "Terminer la quête 'Cieux Déchaînés' pour le débloquer.",
                        0.01
                    )
                );

                // save() serializes INSTANCE, so the swap must come first or the file would get
                // the previous contents.
                INSTANCE = config;
                save();
                return;
            }

            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Replacement happens only after a read that does not throw. On IOException the
                // previous INSTANCE stays.
                INSTANCE = GSON.fromJson(reader, LegendarySpawnConfig.class);
            }

        } catch (IOException e) {
            System.err.println("Erreur de lecture legendary_spawn_config.json : " + e.getMessage());
        }
    }

    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();
            FileWriter writer = new FileWriter(CONFIG_FILE);
            GSON.toJson(INSTANCE, writer);
            writer.close();
        } catch (IOException e) {
            System.err.println("Erreur d’écriture legendary_spawn_config.json : " + e.getMessage());
        }
    }

    public static void reload() {
        load();
    }

    /**
     * Contient toutes les infos de spawn pour un Pokémon donné.
     */
    public static class LegendarySpawnEntry {
        /**
         * Gson builds entries through the no-arg constructor. Any key missing from an entry leaves
         * its field at the Java default: null for objects, false, 0 or 0.0.
         */
        public String pokemonName;
        public List<String> biome;
        public List<String> timing;
        public int lvl;
        public boolean enVol;
        /**
         * These two are Integer rather than int, so an entry can omit them or set null and they
         * read as null instead of 0.
         */
        public Integer enDessousCouche;
        public Integer auDessusCouche;
        public boolean pluie;
        public boolean tempête;
        public boolean spawnNaturel;
        public String descriptionSpawnNonNaturel;
        public double rarity;

        // Constructeur vide pour GSON
        public LegendarySpawnEntry() {}

        // Constructeur complet
        public LegendarySpawnEntry(
            String pokemonName,
            List<String> biome,
            List<String> timing,
            int lvl,
            boolean enVol,
            Integer enDessousCouche,
            Integer auDessusCouche,
            boolean pluie,
            boolean tempête,
            boolean spawnNaturel,
            String descriptionSpawnNonNaturel,
            double rarity
        ) {
            // The constructor stores the given list references as they are. In the sample those
            // are List.of lists, which cannot be modified in place.
            this.pokemonName = pokemonName;
            this.biome = biome;
            this.timing = timing;
            this.lvl = lvl;
            this.enVol = enVol;
            this.enDessousCouche = enDessousCouche;
            this.auDessusCouche = auDessusCouche;
            this.pluie = pluie;
            this.tempête = tempête;
            this.spawnNaturel = spawnNaturel;
            this.descriptionSpawnNonNaturel = descriptionSpawnNonNaturel;
            this.rarity = rarity;
        }
    }


}
