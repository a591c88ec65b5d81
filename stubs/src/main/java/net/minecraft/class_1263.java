// Stand-in for Minecraft's Inventory (intermediary class_1263): indexed item stack slots.
package net.minecraft;

public interface class_1263 {
    /** size. */
    int method_5439();

    /** getStack(slot). */
    class_1799 method_5438(int slot);

    /** setStack(slot, stack). */
    void method_5447(int slot, class_1799 stack);

    /** markDirty: nothing is persisted here, so there is nothing to flag. */
    default void method_5431() {
    }
}
