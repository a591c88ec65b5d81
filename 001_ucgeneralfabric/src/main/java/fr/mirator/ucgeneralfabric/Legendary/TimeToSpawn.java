package fr.mirator.ucgeneralfabric.Legendary;

/**
 * The delay is 33–35 min with 40 players or fewer, narrowing to exactly 12 min with 100 or more.
 * For example, 70 players gives a factor of 0.5, so delayMax is 23.5 min and the window is
 * 21.5–23.5 min.
 */
public class TimeToSpawn {

    /**
     * Choisit un timestamp aléatoire (en ms) entre le temps actuel et un autre dans le futur.
     * Plus il y a de joueurs, plus le temps max est court (mais jamais en dessous min).
     *
     * @return timestamp en ms
     */
    public static long chooseRandomLegendaryTimestamp(int playerCount) {
        // Bornes absolues en millisecondes (12 min à 35 min)
        long absoluteMin = 12 * 60 * 1000L;
        long absoluteMax = 35 * 60 * 1000L;

        // Facteur (0 → 100 joueurs ou plus, 1 → 40 joueurs ou moins)
        double factor = Math.max(0, Math.min(1, (100 - playerCount) / 60.0));


        // Max possible en fonction du nombre de joueurs
        long delayMax = (long) (absoluteMin + (absoluteMax - absoluteMin) * factor);

        // On force au moins 2 min d'écart entre min et max
        long delayMin = delayMax - (2 * 60 * 1000L);
        delayMin = Math.max(delayMin, absoluteMin); // jamais < 12 min

        // Tirage aléatoire dans [min, max]
        long randomDelay = delayMin + (long) (Math.random() * (delayMax - delayMin));

        // Timestamp futur
        return System.currentTimeMillis() + randomDelay;
    }

}
