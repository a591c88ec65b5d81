// Stand-in for Minecraft's ShulkerBoxSlot (intermediary class_1736): refuses shulker boxes (no nesting).
package net.minecraft;

public class class_1736 extends class_1735 {
    public class_1736(class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    /** canInsert(stack): shulker boxes cannot go inside a shulker box. */
    @Override
    public boolean method_7680(class_1799 stack) {
        return !class_7923.field_41178.method_10221(stack.method_7909()).toString().endsWith("shulker_box");
    }
}
