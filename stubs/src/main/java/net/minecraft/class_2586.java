// Stand-in for Minecraft's BlockEntity (intermediary class_2586): data attached to one block position.
package net.minecraft;

public class class_2586 {
    /** pos. */
    protected final class_2338 field_11867;
    /** world: set when the world stores it. */
    protected class_1937 field_11863;
    private final class_2680 cachedState;

    public class_2586(class_2338 pos, class_2680 state) {
        this.field_11867 = pos;
        this.cachedState = state;
    }

    /** getPos. */
    public class_2338 method_11016() {
        return field_11867;
    }

    /** getWorld: null until the world stores it. */
    public class_1937 method_10997() {
        return field_11863;
    }

    /** getCachedState. */
    public class_2680 method_11010() {
        return cachedState;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + cachedState + " at " + field_11867 + "}";
    }
}
