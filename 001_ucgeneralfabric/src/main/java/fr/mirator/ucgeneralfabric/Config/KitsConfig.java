/*
 * Loads and saves kit definitions, keyed by kit name in insertion order, from
 * config/UC-GeneralFabric/kits.json using Gson, and getKit serves lookups by name. A missing file
 * yields one example "starter" kit, which is written out at once. An existing file replaces
 * INSTANCE, and an empty file or a null "kits" value falls back to an empty map, so getKit finds a
 * map after a load.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class KitsConfig {
    public static KitsConfig INSTANCE = new KitsConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "kits.json");

    public Map<String, KitEntry> kits = new LinkedHashMap<>();

    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();

            if (!CONFIG_FILE.exists()) {
                // Crée un exemple de kit si le fichier n'existe pas
                KitEntry defaultKit = new KitEntry();
                // The map key is taken from kitName, so getKit finds a kit under the same string
                // it stores as its name. The cooldown 86400 is 24 × 3600 seconds.
                defaultKit.kitName = "starter";
                defaultKit.permission = "uc.kit.starter";
                defaultKit.cooldown = 86400; // 24h
                defaultKit.itemPreview = "minecraft:chest";
                defaultKit.lore = List.of("§7Un kit de démarrage basique", "§eCooldown: 24h");
                // List.of values cannot be changed in place, so editing this default kit's lists
                // before a reload throws UnsupportedOperationException.
                defaultKit.items = List.of("minecraft:stone 32", "minecraft:iron_sword 1");
                defaultKit.commands = List.of("eco add {player} 500", "say {player} a pris son kit starter !");

                INSTANCE.kits.put(defaultKit.kitName, defaultKit);
                save();
                return;
            }

            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // This TypeToken is Guava's com.google.common.reflect one, not Gson's. Its
                // getType() still yields a plain java.lang.reflect.Type that Gson accepts.
                Type type = new TypeToken<KitsConfig>() {}.getType();
                // fromJson returns null for an empty file, so requireNonNullElse substitutes a
                // fresh KitsConfig.
                INSTANCE = Objects.requireNonNullElse(GSON.fromJson(reader, type), new KitsConfig());
            }

            // A missing "kits" key keeps the initializer, but an explicit "kits": null overrides
            // it. That null is replaced here.
            if (INSTANCE.kits == null) INSTANCE.kits = new LinkedHashMap<>();

        } catch (IOException e) {
            System.err.println("Erreur de lecture kits.json : " + e.getMessage());
        }
    }

    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();

            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            System.err.println("Erreur d’écriture kits.json : " + e.getMessage());
        }
    }

    public static void reload() {
        load();
    }

    /**
     * Returns null for an unknown name. Matching is exact and case-sensitive on the string key.
     */
    public static KitEntry getKit(String kitName) {
        return INSTANCE.kits.get(kitName);
    }

    /**
     * Structure d’un kit individuel
     */
    public static class KitEntry {
        public String kitName;
        public String permission;
        public int cooldown; // en secondes
        public String itemPreview;
        public List<String> lore = new ArrayList<>();
        public List<String> items = new ArrayList<>();
        public List<String> commands = new ArrayList<>();
    }
}
