// Stand-in for Minecraft's ServerChunkManager (intermediary class_3215): keeps loaded the chunks within the view
// distance of the world's players, loading and unloading them each tick (Fabric's CHUNK_LOAD / CHUNK_UNLOAD fire).
// The entities (players aside) of an unloading chunk leave the world with it and come back when it loads again,
// firing Fabric's ENTITY_LOAD as the game does.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3215 {
    /** The host's view distance in chunks (server.properties view-distance), kept small. */
    static final int VIEW_DISTANCE = 2;
    private final class_3218 world;
    private final Set<class_1923> loaded = new LinkedHashSet<>();
    private final Map<class_1923, List<class_1297>> unloadedEntities = new HashMap<>();

    class_3215(class_3218 world) {
        this.world = world;
    }

    /** getLoadedChunkCount. */
    public int method_14151() {
        return loaded.size();
    }

    /** Loads the chunks players now see and unloads those nobody sees any more. */
    void tick() {
        Set<class_1923> wanted = new LinkedHashSet<>();
        for (class_1297 e : world.entities.values()) {
            if (!(e instanceof class_3222)) continue;
            class_2338 pos = e.method_24515();
            int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
            for (int x = cx - VIEW_DISTANCE; x <= cx + VIEW_DISTANCE; x++) {
                for (int z = cz - VIEW_DISTANCE; z <= cz + VIEW_DISTANCE; z++) wanted.add(new class_1923(x, z));
            }
        }
        for (class_1923 pos : new ArrayList<>(loaded)) {
            if (!wanted.contains(pos)) {
                loaded.remove(pos);
                ServerChunkEvents.CHUNK_UNLOAD.invoker().onChunkUnload(world, world.chunk(pos));
                for (class_1297 e : new ArrayList<>(world.entities.values())) {
                    class_2338 at = e.method_24515();
                    if (!(e instanceof class_3222) && new class_1923(at.method_10263() >> 4, at.method_10260() >> 4).equals(pos)) {
                        world.entities.remove(e.method_5628());
                        unloadedEntities.computeIfAbsent(pos, p -> new ArrayList<>()).add(e);
                    }
                }
            }
        }
        for (class_1923 pos : wanted) {
            if (!loaded.add(pos)) continue;
            ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, world.chunk(pos));
            for (class_1297 e : unloadedEntities.getOrDefault(pos, List.of())) {
                world.entities.put(e.method_5628(), e);
                ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(e, world);
            }
            unloadedEntities.remove(pos);
        }
    }
}
