/*
 * Finds and carries out legendary spawns across several servers using three repeating jobs on
 * shared executors, coordinated through LegendaryBDD. One job records, every 2 s, which online
 * players of this server currently meet a configured natural-spawn entry's conditions (nearby
 * biome, Y band, time-of-day tags, weather), as "player:pokemon" pairs. A second job waits for the
 * stored timestamp, rolls the spawn chance, draws a Pokémon weighted over every server's pairs,
 * picks one of its players, stores that server/player/Pokémon as the target and sets a new
 * timestamp. The third polls for a target naming this server and spawns it on the server thread.
 * Every job returns without work while Main.SERVER is null.
 */
package fr.mirator.ucgeneralfabric.Legendary;

import fr.mirator.ucgeneralfabric.Config.LegendarySpawnConfig;
import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class SchedulersLegendary {

    /**
     * Refresh périodique : on calcule UNIQUEMENT les spawns naturels
     * (entry.spawnNaturel == true) autour de CHAQUE joueur du serveur qui correspond
     * aux conditions et on écrit ça dans la table snapshot pour ce serveur.
     */
    public static void sendInformationsServersBDD() {

        // Fixed delay, so each run starts 2 s after the previous one ends (first run after 1 s).
        // The catch matters because a task that throws stops all its later runs on a scheduled
        // executor.
        Main.schedulerSnapshot.scheduleWithFixedDelay(() -> {
            try {
                if (Main.SERVER == null) return;
                // The lowercased name is the key under which this server's snapshot is written.
                String serverName = ServerNameConfig.INSTANCE.server_name.toLowerCase();

                var players = Main.SERVER.method_3760() .method_14571();
                // Pairs are "playerName:pokemonName", and the set drops repeats. With no players
                // it stays empty, and the empty set is still written at the end.
                Set<String> snapshot = new HashSet<>();
                if (!players.isEmpty()) {
                    for (LegendarySpawnConfig.LegendarySpawnEntry e : LegendarySpawnConfig.INSTANCE.legendarySpawns) {
                        if (!e.spawnNaturel) continue;
                        for (var p : players) {
                            if (p == null) continue;
                            // A radius of 16 scans a 33×33 square, 1089 columns around the player.
                            if (canSpawn(e, p, 16)) {
                                snapshot.add(p.method_7334().getName() + ":" + e.pokemonName);
                            }
                        }
                    }
                }
                // Written on every run, so a player who stops matching drops out within about 2 s.
                LegendaryBDD.setServerColumnSnapshot(serverName, snapshot);
            } catch (Exception ex) {
                Main.LOGGER.error("[Legendary/sendInformationsServersBDD] {}", ex.getMessage(), ex);
            }
        }, 1, 2, TimeUnit.SECONDS);

    }


    public static void getTimeStampAndSpawn() {
        // Fixed rate: runs every 3 s after a 1 s start, whether or not the previous run did work.
        Main.schedulerSnapshot.scheduleAtFixedRate(() -> {
            if (Main.SERVER == null) return;

            // 1. Vérifier si l'heure est déjà écoulée
            if (!LegendaryBDD.checkTimestampIsEqualOrGreater()) {
                return;
            }
            // Réinitialiser le timer
            boolean spawnFailed = Math.random() > LegendarySpawnConfig.INSTANCE.chanceSpawnLegendary;
            if (spawnFailed){
                // The new time is 12 to 35 minutes ahead, shorter with more players. With 40 or
                // fewer players it is 33–35 min, with 70 players 21.5–23.5 min, and with 100 or
                // more exactly 12 min.
                long timeStamp = TimeToSpawn.chooseRandomLegendaryTimestamp(Main.playerNames.size());
                LegendaryBDD.setTimestamp(timeStamp);
                System.out.println("[LegendarySpawn] Le légendaire n'a pas réussi à spawn chance : " + LegendarySpawnConfig.INSTANCE.chanceSpawnLegendary + "%");
                return;
            }

            // 2. Récupérer tous les légendaires du réseau
            Map<String, List<String>> legendsPerServer = LegendaryBDD.getLegendaryByServer();

            List<String> rawLegendaryNames = new ArrayList<>();
            // pokemonNormalized -> [playerName, ...]
            Map<String, List<String>> pokemonToPlayersNorm = new HashMap<>();

            // 4. Préparer les listes pokemon → joueurs (normalisé pour la recherche robuste)
            for (Map.Entry<String, List<String>> entry : legendsPerServer.entrySet()) {
                List<String> values = entry.getValue();

                for (String fullEntry : values) {
                    if (!fullEntry.contains(":")) continue;
                    // Limit 2 splits only at the first colon, so "Steve:a:b" gives player "Steve"
                    // and Pokémon "a:b".
                    String[] parts = fullEntry.split(":", 2);
                    if (parts.length != 2) continue;

                    String player = parts[0].trim();
                    String pokemon = parts[1].trim();

                    // One entry is added per pair, so a Pokémon matched by three players counts
                    // three times in the weighting.
                    rawLegendaryNames.add(pokemon);

                    String key = UtilsLegendary.norm(pokemon);
                    pokemonToPlayersNorm.computeIfAbsent(key, k -> new ArrayList<>()).add(player);
                }
            }

            // This exit does not store a new timestamp, so the due check passes again and the job
            // retries every 3 s until some pair exists.
            if (rawLegendaryNames.isEmpty()) {
                System.out.println("[LegendarySpawn] Aucun légendaire enregistré pour le spawn.");
                return;
            }

            // 5. Calculer les chances pondérées (en %)
            Map<String, Double> weightedChances = UtilsLegendary.computeWeightedChances(rawLegendaryNames);

            // 6. Sélection aléatoire pondérée
            String selectedPokemon = UtilsLegendary.pickRandomByWeight(weightedChances);

            if (selectedPokemon == null) {
                System.out.println("[LegendarySpawn] Erreur : aucun Pokémon sélectionné après pondération.");
                long timeStamp = TimeToSpawn.chooseRandomLegendaryTimestamp(Main.playerNames.size());
                LegendaryBDD.setTimestamp(timeStamp);
                return;
            }

            // 7. Trouver les joueurs liés (lookup robuste)
            List<String> eligiblePlayers = findPlayersForPokemon(pokemonToPlayersNorm, selectedPokemon);

            if (eligiblePlayers.isEmpty()) {
                System.out.println("[LegendarySpawn] Aucun joueur n’essaie de faire spawn : " + selectedPokemon);
                long timeStamp = TimeToSpawn.chooseRandomLegendaryTimestamp(Main.playerNames.size());
                LegendaryBDD.setTimestamp(timeStamp);
                return;
            }


            // Uniform draw, but a player listed twice for the same Pokémon is twice as likely to
            // be chosen.
            String selectedPlayer = eligiblePlayers.get(new Random().nextInt(eligiblePlayers.size()));

            String selectedServer = LegendaryBDD.getServerOfPlayer(selectedPlayer);
            if (selectedServer == null) {
                System.out.println("Serveur introuvable pour le joueur " + selectedPlayer);
                long timeStamp = TimeToSpawn.chooseRandomLegendaryTimestamp(Main.playerNames.size());
                LegendaryBDD.setTimestamp(timeStamp);
                return;
            }

            // The Pokémon is stored in normalised form. The responsible server later reads it back
            // in checkBDDAndSpawnPokemon.
            LegendaryBDD.setLegendarySpawnTarget(selectedServer, selectedPlayer, UtilsLegendary.norm(selectedPokemon));

            // From here the cycle waits a whole new delay. Every path after the due check also
            // resets the timestamp, except the empty-list exit.
            long timeStamp = TimeToSpawn.chooseRandomLegendaryTimestamp(Main.playerNames.size());
            LegendaryBDD.setTimestamp(timeStamp);
        }, 1, 3, TimeUnit.SECONDS);
    }

    /**
     * Returns true only when every condition holds, checked cheapest-to-fail last and returning at
     * the first failure: a nearby biome, the Y band, a time-of-day tag, then the weather.
     */
    private static boolean canSpawn(LegendarySpawnConfig.LegendarySpawnEntry entry, class_3222 player, int rayon) {
        class_3218 world = player.method_51469();
        var center = player.method_24515();

        // 1. Récupérer les biomes autour (rayon en blocs)
        Set<String> nearbyBiomes = new HashSet<>();
        // Columns are sampled at the player's own Y level. Each biome is stored as its full id
        // string.
        for (int dx = -rayon; dx <= rayon; dx++) {
            for (int dz = -rayon; dz <= rayon; dz++) {
                var pos = center.method_10069(dx, 0, dz);
                world.method_23753(pos).method_40230()
                        .ifPresent(biomeKey -> nearbyBiomes.add(biomeKey.method_29177().toString()));
            }
        }

        // 2. Vérifier biome
        boolean biomeOk = nearbyBiomes.stream().anyMatch(entry.biome::contains);
        if (!biomeOk) return false;

        // 3. Vérifier couche Y
        int y = player.method_31478();
        // enDessousCouche is the highest allowed Y and auDessusCouche the lowest, both inclusive.
        // A null value leaves that side unbounded.
        if (entry.enDessousCouche != null && y > entry.enDessousCouche) return false;
        if (entry.auDessusCouche != null && y < entry.auDessusCouche) return false;


        // Several tags can hold at once. For example, time 6000 yields morning, day, midday and
        // afternoon.
        List<String> currentTags = getTime(player.method_37908().method_8532() % 24000);

// Vérifie si une des conditions d’entry.timing correspond
        boolean match = entry.timing.stream().anyMatch(tag ->
                currentTags.stream().anyMatch(c -> c.equalsIgnoreCase(tag))
        );
        if (!match) return false;

        // 5. Vérifier pluie / orage
        if (entry.pluie || entry.tempête) {
            boolean pluieOk = !entry.pluie  || world.method_8419();
            boolean tempeteOk = !entry.tempête  || world.method_8546();
            if (!pluieOk || !tempeteOk) return false;
        }

        return true;
    }

    /**
     * Every range is inclusive and the ranges overlap. For example, 12000 gives day, afternoon and
     * dusk, 13500 gives dusk and night, and 23000 gives dawn and morning.
     */
    public static List<String> getTime(long time) {
        // On ramène la valeur dans l’intervalle [0, 24000[
        time = time % 24000;

        List<String> tags = new ArrayList<>();

        // Aube (22500-0 / 0-300)
        if ((time >= 22500 && time <= 23999) || (time >= 0 && time <= 300)) tags.add("dawn");

        // Matin (22500-0 / 0-6000)
        if ((time >= 22500 && time <= 23999) || (time >= 0 && time <= 6000)) tags.add("morning");

        // Jour (0-12000)
        if (time >= 0 && time <= 12000) tags.add("day");

        // Midi (5500-6500)
        if (time >= 5500 && time <= 6500) tags.add("midday");

        // Après-midi (6000-12000)
        if (time >= 6000 && time <= 12000) tags.add("afternoon");

        // Coucher du soleil (12000-13800)
        if (time >= 12000 && time <= 13800) tags.add("dusk");

        // Nuit (13450-22550)
        if (time >= 13450 && time <= 22550) tags.add("night");

        // Minuit (17500-18500)
        if (time >= 17500 && time <= 18500) tags.add("midnight");

        return tags;
}

    // Recherche des joueurs liés à un Pokémon via la clé normalisée
    private static List<String> findPlayersForPokemon(Map<String, List<String>> mapNorm, String pokemon) {
        String key = UtilsLegendary.norm(pokemon);
        List<String> direct = mapNorm.get(key);
        if (direct != null && !direct.isEmpty()) return direct;

        // fallback: cherche une clé normalisée égale (tirets/underscores/espaces/deux-points ignorés)
        for (Map.Entry<String, List<String>> e : mapNorm.entrySet()) {
            if (e.getKey() == null) continue;
            if (e.getKey().equals(key)) return e.getValue();
        }
        return Collections.emptyList();
    }




    /**
     * The configured name is used as given here, not lowercased, both for the responsibility check
     * and for the lookup.
     */
    public static void checkBDDAndSpawnPokemon() {
        final String serverName = ServerNameConfig.INSTANCE.server_name;

        Main.schedulerSpawnPicker.scheduleAtFixedRate(() -> {
            if (Main.SERVER == null) return;

            // 1. Vérifier si ce serveur est censé gérer un spawn
            if (LegendaryBDD.isThisServerResponsibleForSpawn(serverName)) {

                String legendarySpawnInfo = LegendaryBDD.getLegendarySpawnInfo(serverName);
                if (legendarySpawnInfo != null) {

                    // The info must have at least three colon-separated fields. The player is the
                    // second field and the Pokémon the third.
                    String[] parts = legendarySpawnInfo.split(":");
                    String playerName = parts[1];
                    String pokemonName = parts[2];

                    // Vérifier que le joueur est connecté et en ligne
                    var player = Main.SERVER.method_3760().method_14566(playerName);
                    // For an offline player the target is dropped without a spawn. Because the
                    // timestamp was already reset when the target was chosen, the next spawn waits
                    // for that new time.
                    if (player == null) {
                        // Joueur offline → annuler
                        LegendaryBDD.clearLegendarySpawnCommand();
                        return;
                    }

                    System.out.println("[LegendarySpawn] Spawn : " + pokemonName +
                            " pour " + playerName + " sur " + serverName);

                    // 3. Supprimer immédiatement la commande
                    LegendaryBDD.clearLegendarySpawnCommand();

                    // 4. Spawn le Pokémon
                    Main.SERVER.execute(() -> UtilsLegendary.spawnLegendaryInPlayerBiome(player, pokemonName));
                }
            }

        }, 1, 2, TimeUnit.SECONDS);
    }



}
