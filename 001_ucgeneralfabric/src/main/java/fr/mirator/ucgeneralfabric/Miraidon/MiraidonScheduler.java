/*
 * Polls every online player and records in MiraidonBDD each biome a player stands in that is not
 * yet stored, which the miraidon-biome command later reads. The first run comes one second after
 * scheduler() is called, then each run starts two seconds after the previous one ends. Calling
 * scheduler() twice schedules a second copy of the task.
 */
package fr.mirator.ucgeneralfabric.Miraidon;

import fr.mirator.ucgeneralfabric.Main;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1959;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public class MiraidonScheduler
{
    public static void scheduler()
    {
        Main.schedulerMiraidon.scheduleWithFixedDelay(() ->
        {
            // Every exception is caught, because one escaping the task would stop the executor
            // from ever running it again (a player joining or leaving during the loop, say).
            try
            {
                for (class_3222 player : Main.SERVER.method_3760().method_14571())
                {
                    String playerName = player.method_5477().getString();
                    class_5321<class_1959> biomeKey = player.method_37908().method_23753(player.method_24515()).method_40230().orElse(null);
                    // A biome without a registry key is skipped rather than stored under a
                    // placeholder name.
                    if (biomeKey == null)
                    {
                        continue;
                    }
                    String biomeName = biomeKey.method_29177().toString();

                    List<String> visited = MiraidonBDD.getVisitedBiomes(playerName);
                   // The lookup stops a player who stays in one biome from adding it again every
                   // two seconds.
                   if (!visited.contains(biomeName))
                    {
                        MiraidonBDD.addVisitedBiome(playerName, biomeName);
                    }
                }
            }
            catch (Exception ex)
            {
                Main.LOGGER.error("[Miraidon/scheduler] {}", ex.getMessage(), ex);
            }
        }, 1, 2, TimeUnit.SECONDS);
    }
}
