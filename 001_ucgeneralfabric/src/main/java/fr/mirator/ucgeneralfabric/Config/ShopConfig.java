/*
 * Keeps the shop's categories and buyable objects in one static ShopConfig, read from and written
 * to config/UC-GeneralFabric/shop.json with Gson. load builds INSTANCE from the file. It writes a
 * sample shop when the file is missing or empty, and otherwise runs assurerIntegrite so readers
 * find no null lists, null permissions or out-of-range slots. The lookup helpers walk
 * INSTANCE.categories by case-insensitive name, and getOrCreateCategorie saves at once whenever it
 * adds a category. Because load can replace INSTANCE, references taken before a reload keep
 * pointing at the old data.
 */
package fr.mirator.ucgeneralfabric.Config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShopConfig {

    public static ShopConfig INSTANCE = new ShopConfig();

    /**
     * HTML escaping is off so characters such as <, >, = and & in names, lore and commands are
     * written literally rather than as unicode escapes, which keeps the file hand-editable.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /**
     * Relative path, resolved against the process working directory; it is the same folder
     * ServerNameConfig uses.
     */
    private static final File CONFIG_DIR = new File("config/UC-GeneralFabric");
    private static final File CONFIG_FILE = new File(CONFIG_DIR, "shop.json");

    /**
     * Liste des catégories du shop.
     */
    public List<CategorieShop> categories = new ArrayList<>();

    public static class CategorieShop {
        public String nomCategorie;

        // Item utilisé pour le bouton de la catégorie dans le GUI.
        public String item = "minecraft:chest";

        // Lore affichée sur le bouton de catégorie.
        public List<String> lore = new ArrayList<>();

        // Slot du bouton de catégorie dans le GUI. -1 = auto.
        public int numberSlot = -1;

        public List<ObjetShop> objets = new ArrayList<>();

        /**
         * Gson uses this no-arg constructor, so fields absent from the JSON keep their initial
         * values; for example, a category without "item" gets minecraft:chest.
         */
        public CategorieShop() {
        }

        public CategorieShop(String nomCategorie) {
            this.nomCategorie = nomCategorie;
        }

        /**
         * A null item or lore keeps the defaults, and lore is copied into an ArrayList so
         * immutable List.of input can still be changed later. numberSlot is stored unchecked, and
         * only load's sanitising pass resets it.
         */
        public CategorieShop(String nomCategorie, String item, List<String> lore, int numberSlot) {
            this.nomCategorie = nomCategorie;
            if (item != null) this.item = item;
            if (lore != null) this.lore = new ArrayList<>(lore);
            this.numberSlot = numberSlot;
        }
    }

    public static class ObjetShop {
        public String nom;
        public int prixTokens;
        public int quantite;
        public String item;

        /**
         * Commandes exécutées quand le joueur achète l'objet.
         */
        public List<String> commands = new ArrayList<>();

        /**
         * Lore de l'item dans le GUI.
         */
        public List<String> lore = new ArrayList<>();

        /**
         * Slot dans le GUI de catégorie. -1 = auto.
         */
        public int numberSlot = -1;

        /**
         * Cooldown. 0 = pas de cooldown.
         */
        public int cooldown = 0;

        /**
         * Permission accordée au joueur après l'achat.
         * Si vide : aucune permission ajoutée.
         * Ex : "uc.shop.spawner_vivant"
         */
        public String addPermission = "";

        /**
         * Permission requise pour acheter cet objet.
         * Si vide : aucune permission requise.
         * Ex : "uc.shop.vip"
         */
        public String requierPermission = "";

        public ObjetShop() {
        }

        public ObjetShop(
                String nom,
                int prixTokens,
                int quantite,
                String item,
                List<String> commands,
                List<String> lore,
                int numberSlot,
                int cooldown,
                String addPermission,
                String requierPermission
        ) {
            this.nom = nom;
            this.prixTokens = prixTokens;
            this.quantite = quantite;
            this.item = item;
            if (commands != null) this.commands = new ArrayList<>(commands);
            if (lore != null) this.lore = new ArrayList<>(lore);
            this.numberSlot = numberSlot;
            // Negative cooldowns are clamped (for example, -5 becomes 0), and null permissions
            // become empty strings, matching what assurerIntegrite enforces for loaded entries.
            this.cooldown = Math.max(0, cooldown);
            this.addPermission = addPermission != null ? addPermission : "";
            this.requierPermission = requierPermission != null ? requierPermission : "";
        }
    }

    /**
     * The directory is created before any file check. A missing file is filled with samples on the
     * current INSTANCE and saved before returning, so sanitising runs only on data read from disk.
     */
    public static void load() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }

            if (!CONFIG_FILE.exists()) {
                INSTANCE.remplirExemples();
                save();
                return;
            }

            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                Type type = new TypeToken<ShopConfig>() {}.getType();
                // Gson returns null when the file holds no JSON content, for example an empty
                // shop.json; that case rebuilds the samples and overwrites the file. Malformed
                // JSON instead throws Gson's unchecked JsonSyntaxException, which the IOException
                // handler below does not catch, so INSTANCE keeps its previous value.
                ShopConfig loaded = GSON.fromJson(reader, type);
                if (loaded == null) {
                    INSTANCE = new ShopConfig();
                    INSTANCE.remplirExemples();
                    save();
                    return;
                } else {
                    INSTANCE = loaded;
                }
            }

            // Runs after every successful parse, so a partly filled file still leaves usable,
            // non-null data in INSTANCE.
            INSTANCE.assurerIntegrite();
        } catch (IOException e) {
            System.err.println("Erreur de lecture shop.json : " + e.getMessage());
            // On a read IOException the examples replace INSTANCE; shop.json is left as it is.
            INSTANCE = new ShopConfig();
            INSTANCE.remplirExemples();
        }
    }

    /**
     * Rewrites the whole file from INSTANCE. try-with-resources closes the writer even if
     * serialization fails, and an IOException is only printed, so callers cannot tell that the
     * write failed.
     */
    public static void save() {
        try {
            if (!CONFIG_DIR.exists()) {
                CONFIG_DIR.mkdirs();
            }

            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            System.err.println("Erreur d’écriture shop.json : " + e.getMessage());
        }
    }

    public static void reload() {
        load();
    }

    /**
     * Returns the first category whose name matches ignoring case, so "pack" finds "Pack". Null
     * entries are skipped, and a null argument matches nothing because equalsIgnoreCase(null) is
     * false.
     */
    public static CategorieShop getCategorie(String nomCategorie) {
        for (CategorieShop c : INSTANCE.categories) {
            if (c == null || c.nomCategorie == null) continue;
            if (c.nomCategorie.equalsIgnoreCase(nomCategorie)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Because the lookup ignores case, "PACK" reuses "Pack" instead of adding a second category. A
     * new category gets the default chest item and slot -1 and is written to disk immediately.
     */
    public static CategorieShop getOrCreateCategorie(String nomCategorie) {
        CategorieShop c = getCategorie(nomCategorie);
        if (c == null) {
            c = new CategorieShop();
            c.nomCategorie = nomCategorie;
            INSTANCE.categories.add(c);
            save();
        }
        return c;
    }

    /**
     * Returns null both when the category is missing and when no object in it has that name,
     * ignoring case.
     */
    public static ObjetShop getObjet(String nomCategorie, String nomObjet) {
        CategorieShop c = getCategorie(nomCategorie);
        if (c == null || c.objets == null) return null;
        for (ObjetShop o : c.objets) {
            if (o == null || o.nom == null) continue;
            if (o.nom.equalsIgnoreCase(nomObjet)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Sécurise la config si le JSON est incomplet ou si certaines valeurs sont nulles.
     */
    private void assurerIntegrite() {
        // An explicit "categories": null in the JSON overrides the field initializer, so the list
        // is restored before iterating.
        if (categories == null) {
            categories = new ArrayList<>();
        }

        List<CategorieShop> cleanedCats = new ArrayList<>();

        for (CategorieShop c : categories) {
            // Categories without a name are dropped because every lookup matches on nomCategorie;
            // other null fields get their defaults.
            if (c == null || c.nomCategorie == null) continue;

            if (c.item == null) c.item = "minecraft:chest";
            if (c.lore == null) c.lore = new ArrayList<>();
            // Valid slots run from -1 (auto) through 53, which is 54 positions; for example, 60
            // and -2 both become -1.
            if (c.numberSlot < -1 || c.numberSlot > 53) c.numberSlot = -1;
            if (c.objets == null) c.objets = new ArrayList<>();

            List<ObjetShop> cleanedObjs = new ArrayList<>();
            for (ObjetShop o : c.objets) {
                // Unlike categories, an object with a null item is dropped rather than given a
                // default, since objects have no fallback item.
                if (o == null || o.nom == null || o.item == null) continue;
                if (o.commands == null) o.commands = new ArrayList<>();
                if (o.lore == null) o.lore = new ArrayList<>();
                if (o.numberSlot < -1 || o.numberSlot > 53) o.numberSlot = -1;
                if (o.cooldown < 0) o.cooldown = 0;
                if (o.addPermission == null) o.addPermission = "";
                if (o.requierPermission == null) o.requierPermission = "";

                cleanedObjs.add(o);
            }
            c.objets = cleanedObjs;

            cleanedCats.add(c);
        }

        categories = cleanedCats;
    }

    /**
     * Replaces the category list with two samples: Cookie Random Shiny on slot 10 and Pack on slot
     * 12. Only the Pack object fills both permission fields, and the commands keep the {player}
     * token as plain text.
     */
    private void remplirExemples() {
        categories = new ArrayList<>();

        CategorieShop cookie = new CategorieShop(
                "Cookie Random Shiny",
                "minecraft:cookie",
                List.of("§7Des cookies magiques...", "§8Clique pour ouvrir"),
                10
        );

        cookie.objets.add(new ObjetShop(
                "Cookie Random Shiny (Basic)",
                250,
                1,
                "minecraft:cookie",
                List.of(
                        "ucshop giveRandomShiny {player} BASIC"
                ),
                List.of(
                        "§7Obtiens un Pokémon shiny aléatoire",
                        "§8Tier: §fBasic"
                ),
                20,
                0,
                "",
                ""
        ));

        cookie.objets.add(new ObjetShop(
                "Cookie Random Shiny (Epic)",
                750,
                1,
                "minecraft:cookie",
                List.of(
                        "ucshop giveRandomShiny {player} EPIC"
                ),
                List.of(
                        "§7Obtiens un Pokémon shiny aléatoire",
                        "§8Tier: §dEpic"
                ),
                24,
                0,
                "",
                ""
        ));

        categories.add(cookie);

        CategorieShop pack = new CategorieShop(
                "Pack",
                "minecraft:chest",
                List.of("§7Packs utiles pour bien démarrer"),
                12
        );

        pack.objets.add(new ObjetShop(
                "Pack Starter+",
                500,
                1,
                "minecraft:chest",
                List.of(
                        "give {player} minecraft:iron_sword 1",
                        "give {player} minecraft:bread 16"
                ),
                List.of(
                        "§7Un petit coup de pouce pour débuter"
                ),
                20,
                0,
                "uc.shop.bought.pack_starter_plus",
                "uc.shop.require.pack_access"
        ));

        categories.add(pack);
    }
}
