package fr.mirator.ucgeneralfabric.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

/**
 * Configuration : server_name
 * Fichier : config/UC-GeneralFabric/serverName.json
 *
 * Le JSON ressemble à :
 * {
 *   "server_name": "server_name"
 * }
 */
public class ServerNameConfig {

    /** Instance unique de la config serverName */
    public static ServerNameConfig INSTANCE = new ServerNameConfig();

    /** Gson avec indentation pour que le fichier soit lisible */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    /** Chemin du fichier : config/UC-GeneralFabric/serverName.json */
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    /**
     * Each config class keeps its own file in this folder, so other configs can sit beside
     * serverName.json.
     */
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "serverName.json");

    /** Valeur sauvegardée dans le JSON */
    public String server_name = "server_name";

    /**
     * Charge le fichier JSON.
     *  - Crée le dossier si besoin
     *  - Crée le fichier si besoin
     *  - Lit les valeurs et met à jour INSTANCE
     */
    public static void load() {
        try {
            // Crée le dossier config/UC-GeneralFabric si absent
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();

            // Si le fichier n'existe pas encore → on le crée avec les valeurs par défaut
            if (!CONFIG_FILE.exists()) {
                // On first start the default INSTANCE is written to disk and nothing is read back.
                save();
                return;
            }

            // Lecture du JSON dans l'objet INSTANCE
            // INSTANCE is replaced by a new object rather than updated in place, so callers should
            // read INSTANCE each time instead of keeping an earlier reference. An empty file gives the
            // default name.
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                INSTANCE = Objects.requireNonNullElse(GSON.fromJson(reader, ServerNameConfig.class), new ServerNameConfig());
            }
        }
        catch (IOException e) {
            // An IOException is only printed, not rethrown, so startup carries on.
            System.err.println("Erreur de lecture serverName.json : " + e.getMessage());
        }
    }

    /**
     * Enregistre INSTANCE dans le fichier JSON (pretty print).
     */
    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) CONFIG_DIR.mkdirs();

            FileWriter writer = new FileWriter(CONFIG_FILE);
            GSON.toJson(INSTANCE, writer);
            writer.close();
        }
        catch (IOException e) {
            System.err.println("Erreur d’écriture serverName.json : " + e.getMessage());
        }
    }

    /** Recharge depuis le disque */
    public static void reload() {
        load();
    }
}
