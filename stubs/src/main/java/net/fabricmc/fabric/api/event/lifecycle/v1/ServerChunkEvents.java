// Stand-in for Fabric API's ServerChunkEvents (CHUNK_LOAD / CHUNK_UNLOAD).
// Host use: ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(world, chunk), CHUNK_UNLOAD.invoker().onChunkUnload(..).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

public final class ServerChunkEvents {
    public static final Event<Load> CHUNK_LOAD = EventFactory.createArrayBacked(Load.class,
            callbacks -> (world, chunk) -> {
                for (Load callback : callbacks) {
                    callback.onChunkLoad(world, chunk);
                }
            });

    public static final Event<Unload> CHUNK_UNLOAD = EventFactory.createArrayBacked(Unload.class,
            callbacks -> (world, chunk) -> {
                for (Unload callback : callbacks) {
                    callback.onChunkUnload(world, chunk);
                }
            });

    private ServerChunkEvents() {
    }

    @FunctionalInterface
    public interface Load {
        void onChunkLoad(class_3218 world, class_2818 chunk);
    }

    @FunctionalInterface
    public interface Unload {
        void onChunkUnload(class_3218 world, class_2818 chunk);
    }
}
