// Stand-in for Minecraft's Slot (intermediary class_1735): one inventory index shown in a screen handler.
package net.minecraft;

public class class_1735 {
    /** inventory. */
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
    }

    /** getStack. */
    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /** getIndex: the index inside the inventory. */
    public int method_34266() {
        return index;
    }

    /** canInsert(stack): any stack by default. */
    public boolean method_7680(class_1799 stack) {
        return true;
    }

    /**
     * insertStack(stack, count): what a click with a stack on this slot does. Up to count of it goes in when the slot
     * accepts it and is empty or holds the same item; returns the stack, shrunk by what went in.
     */
    public class_1799 method_32756(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 here = method_7677();
        int n = Math.min(Math.min(count, stack.method_7947()), stack.method_7914() - here.method_7947());
        if (n <= 0) return stack;
        if (here.method_7960()) {
            field_7871.method_5447(index, stack.method_46651(n));
            stack.method_7934(n);
        } else if (class_1799.method_31577(here, stack)) {
            here.method_7933(n);
            stack.method_7934(n);
        }
        return stack;
    }
}
