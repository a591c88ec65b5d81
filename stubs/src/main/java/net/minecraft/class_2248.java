// Stand-in for Minecraft's Block (intermediary class_2248): a block type with its default state.
package net.minecraft;

import java.util.Map;

public class class_2248 implements class_1935 {
    private class_2680 defaultState = new class_2680(this, Map.of());

    /** getDefaultState. */
    public final class_2680 method_9564() {
        return defaultState;
    }

    /** setDefaultState (used by subclasses that declare properties). */
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    /** onPlaced: nothing for a plain block. */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** asItem: the block item registered for this block, or air. */
    @Override
    public class_1792 method_8389() {
        return class_1792.method_7867(this);
    }

    @Override
    public String toString() {
        return class_2246.idOf(this);
    }
}
