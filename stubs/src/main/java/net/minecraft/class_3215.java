// Stand-in for Minecraft's ServerChunkManager (intermediary class_3215): reports the world's chunks.
package net.minecraft;

public class class_3215 {
    private final class_3218 world;

    class_3215(class_3218 world) {
        this.world = world;
    }

    /** getLoadedChunkCount: chunks that hold blocks or were looked up. */
    public int method_14151() {
        return world.chunks.size();
    }
}
