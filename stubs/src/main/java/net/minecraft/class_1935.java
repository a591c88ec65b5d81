// Stand-in for Minecraft's ItemConvertible (intermediary class_1935): anything an item stack can be made from.
package net.minecraft;

public interface class_1935 {
    /** asItem. */
    class_1792 method_8389();
}
