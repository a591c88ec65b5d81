/*
 * Moves Mew's spawn biome once a day and keeps it the same across servers. A task scheduled every
 * 60 seconds calls maybeUpdateMewBiome, which runs updateMewBiomeDaily at most once per date
 * inside a morning window. That method reloads the legendary spawn config, then either picks a
 * random registry biome and stores it (spawn server) or reads the stored one (other servers). It
 * then writes that biome as Mew's only biome and saves the config. The date of the last run is
 * kept only in memory.
 */
package fr.mirator.ucgeneralfabric.Mew;

import fr.mirator.ucgeneralfabric.Config.LegendarySpawnConfig;
import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Main;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7924;

public class MewSpawnChanger {

    /**
     * Set after updateMewBiomeDaily returns even when it stopped early, so a failed pick or read
     * is not retried until the next date; a restart resets it to null.
     */
    private static LocalDate lastUpdateDate = null;

    public static List<String> getAllBiomes() {
        class_2378<class_1959> biomeRegistry = Main.SERVER.method_30611().method_30530(class_7924.field_41236);

        return biomeRegistry.method_10220()
                .map(biomeRegistry::method_10221)
                .map(class_2960::toString)
                .collect(Collectors.toList());
    }

    /**
     * Matched against full namespaced ids, so every entry here must keep its namespace.
     */
    public static final Set<String> blacklist = Set.of(
            "minecraft:end_barrens",
            "minecraft:end_highlands",
            "minecraft:end_midlands",
            "minecraft:small_end_islands",
            "minecraft:nether_wastes",
            "minecraft:soul_sand_valley",
            "minecraft:crimson_forest",
            "minecraft:warped_forest",
            "minecraft:basalt_deltas",
            "minecraft:the_end",
            "minecraft:the_void"
    );

    public static void updateMewBiomeDaily() {

        // Reloaded first so that the save at the end writes back the file's current contents with
        // only Mew's biome changed.
        LegendarySpawnConfig.reload();

        String biomeToSetOrUse;

        // Only the "spawn" server picks and stores a biome; the others read the stored one, two
        // minutes later in the window (see maybeUpdateMewBiome).
        if (ServerNameConfig.INSTANCE.server_name.equalsIgnoreCase("spawn")) {
            List<String> possibleBiomes = getAllBiomes().stream()
                    .filter(biome -> !blacklist.contains(biome))
                    .filter(biome -> !biome.contains("/"))
                    .toList();

            if (possibleBiomes.isEmpty()) {
                System.err.println("[MewBiome] Aucun biome valide disponible pour Mew.");
                return;
            }

            biomeToSetOrUse = possibleBiomes.get(new Random().nextInt(possibleBiomes.size()));
            MewBDD.setMewBiome(biomeToSetOrUse);
            System.out.println("[MewBiome] Nouveau biome choisi (serveur spawn) : " + biomeToSetOrUse);
            System.out.println(possibleBiomes.size());

        } else {
            biomeToSetOrUse = MewBDD.getMewCurrentBiome();
            if (biomeToSetOrUse == null) {
                System.err.println("[MewBiome] Impossible de récupérer le biome Mew depuis la base.");
                return;
            }
            System.out.println("[MewBiome] Biome récupéré depuis la BDD : " + biomeToSetOrUse);
        }

        // Only the first entry named Mew, in any case, is changed, and its list is replaced by the
        // one biome; with no such entry the config is still saved.
        for (LegendarySpawnConfig.LegendarySpawnEntry entry : LegendarySpawnConfig.INSTANCE.legendarySpawns) {
            if ("Mew".equalsIgnoreCase(entry.pokemonName)) {
                entry.biome = List.of(biomeToSetOrUse);
                break;
            }
        }

        LegendarySpawnConfig.save();

    }

    public static void maybeUpdateMewBiome() {

        LocalTime now = LocalTime.now();
        LocalDate today = LocalDate.now();

        // The window runs from 04:55 to 05:05 inclusive in local time, so 60-second checks land in
        // it about eleven times. The other servers start at 04:57, once the spawn server has
        // stored the new biome, so they do not read the previous one.
        LocalTime start = ServerNameConfig.INSTANCE.server_name.equalsIgnoreCase("spawn") ? LocalTime.of(4, 55) : LocalTime.of(4, 57);
        // Now carries fractions of a second, so 05:05:00 exactly is inside the window and any
        // later instant is not.
        boolean isWithinTimeWindow = !now.isBefore(start) && !now.isAfter(LocalTime.of(5, 5));

        if (isWithinTimeWindow && !today.equals(lastUpdateDate)) {
            updateMewBiomeDaily();
            lastUpdateDate = today;
        }

    }

    public static void checkAndModifyMewSpawn() {

        // Starts 10 seconds after this call and repeats every 60 seconds; each call of this method
        // adds another such task.
        Main.schedulerSpawnPicker.scheduleAtFixedRate(() -> {

            if (Main.SERVER == null) {
                return;
            }

            maybeUpdateMewBiome();

        }, 10, 60, TimeUnit.SECONDS);

    }

}
