/*
 * Attaches listeners that log every server chunk load and unload at info level through
 * Main.LOGGER. Each call to register adds another pair of listeners.
 */
package fr.mirator.ucgeneralfabric.Chunk;

import fr.mirator.ucgeneralfabric.Main;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;

public final class ChunkDebugLogs {
    public static void register() {
        ServerChunkEvents.CHUNK_LOAD.register((world, chunk) ->
                Main.LOGGER.info("[Chunk] LOAD {} in {}", chunk.method_12004(), world.method_8597())
        );
        ServerChunkEvents.CHUNK_UNLOAD.register((world, chunk) ->
                Main.LOGGER.info("[Chunk] UNLOAD {} in {}", chunk.method_12004(), world.method_8597())
        );
    }
}
