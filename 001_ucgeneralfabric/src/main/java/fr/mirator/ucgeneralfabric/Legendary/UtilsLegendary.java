/*
 * Helpers for the legendary spawn flow: name normalisation, weighted chances and random drawing,
 * the chance list and countdown shown to players, and the spawn itself near a player. Chances come
 * from counting each normalised Pokémon name in a list, weighting configured entries by rarity
 * plus a small bonus per duplicate, then scaling to percentages that pickRandomByWeight walks
 * cumulatively. The spawn builds a level-50 entity and searches random surface columns around the
 * player for a configured biome, falling back to any column. It then places the entity and
 * broadcasts a message naming the biome. Config is read from LegendarySpawnConfig.INSTANCE on
 * every call.
 */
package fr.mirator.ucgeneralfabric.Legendary;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Config.LegendarySpawnConfig;
import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Proxy.ProxyMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

public class UtilsLegendary {

    /**
     * Sends the player every possible legendary with its current percentage. An empty pair list
     * sends an empty message.
     */
    public static void sendLegendarySpawnInfo(class_3222 player) {
        List<String> rawPairs = LegendaryBDD.getAllLegendaryCanSpawn();
        if (rawPairs.isEmpty()) {
            player.method_43496(class_2561.method_43470(""));
            return;
        }


        // Keeps only the text after the first colon. A string with no colon is used whole.
        List<String> pokemonNames = rawPairs.stream()
                .map(s -> {
                    String[] parts = s.split(":", 2);
                    return parts.length == 2 ? parts[1] : s;
                })
                .toList();

        // Calcul des chances pondérées
        Map<String, Double> finalChances = computeWeightedChances(pokemonNames);


        // Sorted from highest chance down and coloured with § codes. The result looks like
        // "§6Mew§f (74.63%)§7, §6Lugia§f (25.37%)", with the decimal separator taken from the
        // default locale.
        List<Map.Entry<String, Double>> sortedEntries = finalChances.entrySet().stream()
                .sorted((e1, e2) -> Double.compare(e2.getValue(), e1.getValue())) // tri décroissant
                .toList();

        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (Map.Entry<String, Double> entry : sortedEntries) {
            if (!first) builder.append("§7, ");
            builder.append("§6")
                    .append(entry.getKey())
                    .append("§f (")
                    .append(String.format("%.2f", entry.getValue()))
                    .append("%)");
            first = false;
        }

        player.method_43496(class_2561.method_43470(builder.toString()));
    }

    /**
     * Rounds up to whole minutes, so 90 001 ms remaining gives 2. No timestamp, or one already
     * passed, gives 0.
     */
    public static Long getRemainingMinutesBeforeSpawn() {
        Optional<Long> tsOpt = LegendaryBDD.getTimestamp();

        if (tsOpt.isPresent()) {
            long timestamp = tsOpt.get();
            long now = System.currentTimeMillis();

            long diffMillis = timestamp - now;
            if (diffMillis > 0) {
                return (long) Math.ceil(diffMillis / 60000.0); // arrondi à la minute supérieure
            }
        }

        return 0L;
    }


    /**
     * Removes runs of whitespace, colons, underscores and hyphens but keeps letter case.
     * "Tapu-Koko" becomes "TapuKoko" while "tapu koko" becomes "tapukoko", and null becomes "".
     */
    public static String norm(String s) {
        return s == null ? "" : s.replaceAll("[\\s:_-]+", "");
    }

    /**
     * Names that match no config entry are dropped. For example, three copies of A (rarity 1) and
     * one of B (rarity 3) give weights 1.02 and 3.0, which scale to 25.37% and 74.63%.
     */
    public static Map<String, Double> computeWeightedChances(List<String> rawList) {
        // Compte les doublons selon la forme normalisée
        Map<String, Integer> countsByNorm = new HashMap<>();
        for (String name : rawList) {
            String n = UtilsLegendary.norm(name);
            if (!n.isEmpty()) countsByNorm.merge(n, 1, Integer::sum);
        }

        // Poids de base par Pokémon configuré
        Map<String, Double> weighted = new LinkedHashMap<>();
        for (LegendarySpawnConfig.LegendarySpawnEntry cfg : LegendarySpawnConfig.INSTANCE.legendarySpawns) {
            String cfgNorm = UtilsLegendary.norm(cfg.pokemonName);
            int count = countsByNorm.getOrDefault(cfgNorm, 0);
            if (count <= 0) continue;

            double base = cfg.rarity; // rareté configurée
            // Only the second and later copies add a bonus, so a single copy keeps exactly its
            // configured rarity.
            double bonus = (count - 1) * 0.01; // +0.01 par doublon
            double finalWeight = base + bonus; // poids relatif, pas besoin de diviser par 100 ici

            weighted.put(cfg.pokemonName, finalWeight);
        }

        // Normalisation pour que la somme = 100%
        return normalizeToPercentage(weighted);
    }

    /**
     * Divides each weight by the total and multiplies by 100. An empty map gives an empty result,
     * and the LinkedHashMap keeps config order for the cumulative walk.
     */
    private static Map<String, Double> normalizeToPercentage(Map<String, Double> weights) {
        double total = weights.values().stream().mapToDouble(Double::doubleValue).sum();
        Map<String, Double> result = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : weights.entrySet()) {
            double normalized = (entry.getValue() / total) * 100.0; // somme = 100%
            result.put(entry.getKey(), normalized);
        }
        return result;
    }

    /**
     * Draws in [0, total) and returns the first key whose running sum reaches the draw. With 25.37
     * and 74.63, a draw of 30 passes the first entry and returns the second.
     */
    public static String pickRandomByWeight(Map<String, Double> weightedMap) {
        double totalWeight = weightedMap.values().stream().mapToDouble(Double::doubleValue).sum();
        double random = Math.random() * totalWeight;

        double cumulative = 0.0;
        for (Map.Entry<String, Double> entry : weightedMap.entrySet()) {
            cumulative += entry.getValue();
            if (random <= cumulative) {
                return entry.getKey();
            }
        }
        // Reached when the map is empty, because the total is then 0 and the loop has nothing to
        // walk.
        return null; // sécurité si map vide
    }


    /**
     * The config entry is matched by normalised name ignoring case. Without a match, no biome
     * filter and no flight offset apply.
     */
    public static void spawnLegendaryInPlayerBiome(class_3222 player, String pokemonName) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();

        // Récup de la config
        LegendarySpawnConfig.LegendarySpawnEntry config = LegendarySpawnConfig.INSTANCE.legendarySpawns.stream()
                .filter(e -> norm(e.pokemonName).equalsIgnoreCase(norm(pokemonName)))
                .findFirst()
                .orElse(null);

        // Génère un Pokémon de niveau 50
        int level = 50;
        Pokemon pokemon = new Pokemon();
        String pokemonNoSpace = pokemonName.replace(" ", "");
        pokemon.setSpecies(PokemonSpecies.INSTANCE.getByName(pokemonNoSpace.toLowerCase()));
        pokemon.setLevel(level);
        float shinyRate = Cobblemon.INSTANCE.getConfig().getShinyRate();
        // Shiny with probability 1 / shinyRate, so a rate of 8192 gives one chance in 8192.
        if (Math.random() < 1.0 / shinyRate) {
            pokemon.setShiny(true);
        }

        // Création de l’entité Pokémon, with the name without spaces and the shiny roll above
        PokemonEntity entity = PokemonProperties.Companion.parse("species=" + pokemonNoSpace + " level=" + level + " shiny=" + pokemon.getShiny())
                .createEntity(world);


        // Coordonnées finales
        class_2338 spawnPos = findValidSpawnPos(world, playerPos, config, 35, 75);

        if (spawnPos == null) {
            System.out.println("[LegendarySpawn] Aucun biome valide trouvé, annulation du spawn de " + pokemonName);
            return;
        }

        // Flying legendaries start 10 blocks up. With the +1 below, the entity sits at ground+1 or
        // ground+11.
        double y = (config != null && config.enVol)
                ? spawnPos.method_10264() + 10 // à 10 blocs du sol
                : spawnPos.method_10264(); // posé au sol


        entity.method_5808(spawnPos.method_10263(), y + 1, spawnPos.method_10260(), entity.method_36454(), entity.method_36455());

        // Gives the entity a random spawn direction of up to 360 degrees.
        entity.method_5841().method_12778(PokemonEntity.getSPAWN_DIRECTION(), entity.method_59922().method_43057() * 360);
        entity.method_5971();
        world.method_8649(entity);

        // Message à tous les joueurs
        var biomeKey = world.method_23753(playerPos).method_40230().orElse(null);
        String biomeName = biomeKey != null ? biomeKey.method_29177().toString() : "inconnu";
        ProxyMessage.sendMessageToAllPlayers(player, "§r\uE120 §3Légendaire §d" + pokemonName +
                " §3vient de spawn dans un biome §d" + formatBiomeName(biomeName) + "§3.");

        System.out.println("[LegendarySpawn] Coordonnées X:" + spawnPos.method_10263() +
                " Y:" + y +
                " Z:" + spawnPos.method_10260());
    }


    /**
     * Offsets are drawn in −radius..radius, so a radius of 35 uses a bound of 71 and gives −35..35
     * on each axis.
     */
    private static class_2338 findValidSpawnPos(class_3218 world, class_2338 center, LegendarySpawnConfig.LegendarySpawnEntry config, int radius, int maxTries) {
        // On a server named "nether" (any case), columns whose surface is at Y 127 or above are
        // skipped.
        boolean isNether = ServerNameConfig.INSTANCE.server_name.equalsIgnoreCase("nether");
        // Sans config, aucun biome imposé
        Set<String> wantedBiomes = config == null ? Set.of() : config.biome.stream().filter(Objects::nonNull)
                .map(s -> s.toLowerCase(Locale.ROOT).trim()).collect(Collectors.toSet());


        class_5819 rand = world.method_8409();
        for (int attempt = 0; attempt < maxTries; attempt++) {
            int dx = rand.method_43048(radius * 2 + 1) - radius;
            int dz = rand.method_43048(radius * 2 + 1) - radius;
            class_2338 candidate = center.method_10069(dx, 0, dz);

            // Takes the surface height of the chosen column so the spawn lands on top of the
            // terrain.
            int y = world.method_8624(class_2902.class_2903.field_13202, candidate.method_10263(), candidate.method_10260());
            class_2338 ground = new class_2338(candidate.method_10263(), y, candidate.method_10260());

            if (isNether && ground.method_10264() >= 127) continue;

            String biome = world.method_23753(ground).method_40230()
                    .map(k -> k.method_29177().toString().toLowerCase(Locale.ROOT).trim())
                    .orElse("");

            // Both sides are lowercased and trimmed. An empty wanted set accepts the first
            // candidate that passes the height rule.
            if (wantedBiomes.isEmpty() || wantedBiomes.contains(biome)) {
                return ground; // spawn dans le bon biome
            }
        }
        // After all tries fail, the search falls back to any nearby surface column with no biome
        // check.
        return findRandomNearbySpawnPos(world, center, radius);
    }

    /**
     * Makes up to 50 attempts. Only the nether height rule rejects a column, so null can come back
     * only on a server named "nether".
     */
    private static class_2338 findRandomNearbySpawnPos(class_3218 world, class_2338 center, int radius) {
        boolean isNether = ServerNameConfig.INSTANCE.server_name.equalsIgnoreCase("nether");


        for (int attempt = 0; attempt < 50; attempt++) {
            int dx = world.method_8409().method_43048(radius * 2 + 1) - radius;
            int dz = world.method_8409().method_43048(radius * 2 + 1) - radius;
            class_2338 candidate = center.method_10069(dx, 0, dz);

            int y = world.method_8624(class_2902.class_2903.field_13202, candidate.method_10263(), candidate.method_10260());
            class_2338 ground = new class_2338(candidate.method_10263(), y, candidate.method_10260());

            if (isNether && ground.method_10264() >= 127) continue;

            return ground;
        }

        return null; // aucun endroit valide trouvé
    }


    /**
     * Turns "minecraft:dark_forest" into "Dark Forest". A name with no colon is returned
     * unchanged, and any text after a second colon is dropped.
     */
    private static String formatBiomeName(String biomeName) {
        String[] parts = biomeName.split(":");
        if (parts.length < 2) return biomeName;

        String rawName = parts[1].replace('_', ' ');
        StringBuilder builder = new StringBuilder();
        for (String word : rawName.split(" ")) {
            if (!word.isEmpty()) {
                builder.append(Character.toUpperCase(word.charAt(0)))
                        .append(word.substring(1))
                        .append(" ");
            }
        }
        return builder.toString().trim();
    }




}
