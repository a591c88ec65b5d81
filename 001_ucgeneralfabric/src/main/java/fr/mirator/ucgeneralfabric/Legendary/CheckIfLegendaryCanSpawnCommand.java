/*
 * Answers a chat command by listing the legendary spawn entries whose biomes appear near the
 * player, with a checklist of conditions for each. The command handler refuses two server names
 * outright. Otherwise showLegendarySpawnsAround scans a square of columns around the player and
 * keeps the naturally spawning entries that have a biome match, printing each one with its rarity.
 * For each printed entry, getSpawnCheckInfo rescans the same square and builds the biome,
 * altitude, time and weather lines from the entry's fields and the current world state.
 */
package fr.mirator.ucgeneralfabric.Legendary;

import com.mojang.brigadier.CommandDispatcher;

import fr.mirator.ucgeneralfabric.Config.LegendarySpawnConfig;
import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class CheckIfLegendaryCanSpawnCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        // Only sources that pass the permission node ucgeneralfabric.checkspawnslegendary can run
        // the command.
        dispatcher.register(
                class_2170.method_9247("checkspawns-legendary-infospawn")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.checkspawnslegendary"))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_9207();
                            String serverName = ServerNameConfig.INSTANCE.server_name;
                            // Server names are compared ignoring case, so "Spawn" or "SAFARI" is
                            // also refused before any biome scan.
                            if (serverName.equalsIgnoreCase("spawn") || serverName.equalsIgnoreCase("safari")) {
                                player.method_43496(class_2561.method_43470("§cAucun légendaire ne peut spawn dans ce monde."));
                                return 1;
                            }

                            // A radius of 16 covers 33 by 33 columns, with the player's own column
                            // in the middle.
                            return showLegendarySpawnsAround(player, 16); // 16 blocs autour
                        })
        );
    }

    /**
     * Always returns 1 after messaging the player, whether or not any entry matched; count only
     * chooses the closing line.
     */
    public static int showLegendarySpawnsAround(class_3222 player, int rayon) {
        List<LegendarySpawnConfig.LegendarySpawnEntry> entries = LegendarySpawnConfig.INSTANCE.legendarySpawns;
        int count = 0;
        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();

        Set<String> nearbyBiomes = new HashSet<>();

        // 🔍 Récupérer tous les biomes dans un carré autour du joueur
        for (int x = -rayon; x <= rayon; x++) {
            for (int z = -rayon; z <= rayon; z++) {
                // Offsets are applied only in x and z, so every sample stays at the player's
                // height; with rayon 16 that is 1089 lookups, reduced to the distinct biome ids in
                // the set.
                class_2338 pos = center.method_10069(x, 0, z);
                // A biome without a registry key is recorded as "unknown" rather than skipped.
                String biome = world.method_23753(pos).method_40230()
                        .map(biomeKey -> biomeKey.method_29177().toString())
                        .orElse("unknown");
                nearbyBiomes.add(biome);
            }
        }

        for (LegendarySpawnConfig.LegendarySpawnEntry entry : entries) {
            // Entries with spawnNaturel false are never listed, even when their biome is nearby.
            if (!entry.spawnNaturel) continue;

            // Biome ids are matched ignoring case, and a single shared id between the entry's list
            // and the scanned set is enough.
            boolean biomeMatch = entry.biome.stream().anyMatch(configBiome ->
                    nearbyBiomes.stream().anyMatch(playerBiome ->
                            playerBiome.equalsIgnoreCase(configBiome)
                    )
            );

            if (!biomeMatch) continue;


            count++;
            double rarity = entry.rarity;
            DecimalFormat df = new DecimalFormat("#.##");
            // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so a rarity
            // of 0.1234 prints as 12.34 and 1.0 prints as 100.
            String percent = df.format(rarity * 100); // ex: 0.15 -> 15

            player.method_43496(class_2561.method_43470("§f§l>>> " + entry.pokemonName + " <<< §f(§7" + percent + "%§f)"));

            // Each call rescans the area, so for listed entries the biome line normally comes out
            // valid, since the entry already passed the same test.
            List<String> info = getSpawnCheckInfo(entry, player, rayon);
            for (String line : info) {
                player.method_43496(class_2561.method_43470(line));
            }
            // The empty message separates one entry's block from the next.
            player.method_43496(class_2561.method_43470(""));
        }

        if (count == 0) {
            player.method_43496(class_2561.method_43470("§cAucun légendaire ne peut apparaître dans les biomes autour de vous."));
        } else {
            player.method_43496(class_2561.method_43470("§e ↑ Légendaires qui peuvent spawn autour de votre position (§f" + count + "§e)"));
        }

        return 1;
    }

    /**
     * Returns lines in a fixed order: biome, altitude, time, and then weather lines only when the
     * entry requires rain or a storm.
     */
    public static List<String> getSpawnCheckInfo(LegendarySpawnConfig.LegendarySpawnEntry entry, class_3222 player, int rayon) {
        List<String> result = new ArrayList<>();
        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();
        Set<String> nearbyBiomes = new HashSet<>();

        // Scan biomes autour du joueur
        for (int x = -rayon; x <= rayon; x++) {
            for (int z = -rayon; z <= rayon; z++) {
                class_2338 pos = center.method_10069(x, 0, z);
                // Unlike the listing scan, positions without a biome key are skipped here.
                world.method_23753(pos).method_40230()
                        .ifPresent(biomeKey -> nearbyBiomes.add(biomeKey.method_29177().toString()));
            }
        }

        // Biome
        boolean biomeMatch = entry.biome.stream().anyMatch(configBiome ->
                nearbyBiomes.stream().anyMatch(playerBiome ->
                        playerBiome.equalsIgnoreCase(configBiome)
                )
        );
        if (biomeMatch) {
            result.add("§a✔ Biome valide");
        } else {
            result.add("§c✖ Aucun biome valide détecté (attendus : " + String.join(", ", entry.biome) + ")");
        }

        // Altitude
        int y = player.method_31478();
        // A null bound means no limit on that side. The upper bound is checked first, so only one
        // altitude line is produced; with Ymax 60 and Ymin 10, y 70 gives "Trop haut" and y 5
        // gives "Trop bas".
        if (entry.enDessousCouche != null && y > entry.enDessousCouche) {
            result.add("§c✖ Trop haut : §f(Ymax " + entry.enDessousCouche + ")");
        } else if (entry.auDessusCouche != null && y < entry.auDessusCouche) {
            result.add("§c✖ Trop bas : §f(Ymin " + entry.auDessusCouche + ")");
        } else {
            result.add("§a✔ Altitude valide");
        }

        // Timing
        List<String> currentTags = SchedulersLegendary.getTime(player.method_37908().method_8532() % 24000L);
        // The time of day is reduced modulo 24000 before SchedulersLegendary turns it into tags.
        // The check passes when any required tag equals any current tag, ignoring case.
        boolean match = entry.timing.stream().anyMatch(configTag -> currentTags.stream().anyMatch(current -> current.equalsIgnoreCase(configTag)));
        if (match) {
            result.add("§a✔ Heure valide : §f" + String.join("§f, ", currentTags));
        } else {
            result.add("§c✖ Heure invalide : §frequis = " + String.join("§f, ", entry.timing));
        }

        // Météo
        if (entry.pluie || entry.tempête) {
            // A condition that is not required counts as met. If any required condition fails,
            // every required condition is printed as failing, so requiring both while it rains
            // without thunder prints two crosses.
            boolean pluieOk = !entry.pluie || player.method_37908().method_8419();
            boolean tempeteOk = !entry.tempête || player.method_37908().method_8546();

            if (pluieOk && tempeteOk) {
                if (entry.pluie) result.add("§a✔ Pluie requise §f: oui");
                if (entry.tempête) result.add("§a✔ Orage requis §f: oui");
            } else {
                if (entry.pluie) result.add("§c✖ Pluie requise");
                if (entry.tempête) result.add("§c✖ Orage requis");
            }
        }

        return result;
    }

}
