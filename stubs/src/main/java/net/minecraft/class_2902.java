// Stand-in for Minecraft's Heightmap (intermediary class_2902): only the heightmap types are needed.
package net.minecraft;

public class class_2902 {
    /** Heightmap.Type: WORLD_SURFACE and MOTION_BLOCKING (both = top non-air block + 1 here). */
    public enum class_2903 {
        field_13197,
        field_13202
    }
}
