// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): 36 main slots (0-8 hotbar), 4 armor slots
// (feet, legs, chest, head) and 1 offhand slot; the main hand is the selected hotbar slot. Slot indices for
// getStack/setStack: 0-35 main, 36-39 armor, 40 offhand.
package net.minecraft;

import java.util.List;

public class class_1661 implements class_1263 {
    /** main. */
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    /** armor. */
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    /** offHand. */
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    /** selectedSlot: the hotbar slot (0-8) held in the main hand. */
    public int field_7545;
    /** player. */
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    private List<class_1799> listFor(int slot) {
        return slot < 36 ? field_7547 : slot < 40 ? field_7548 : field_7544;
    }

    private static int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int method_5439() {
        return 41;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return listFor(slot).get(indexIn(slot));
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        listFor(slot).set(indexIn(slot), stack);
    }

    /** getMainHandStack. */
    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    /** getEmptySlot: the first empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) return i;
        }
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.method_31577(existing, stack)
                && existing.method_7947() < existing.method_7914();
    }

    /** The slot to merge into: main hand, then offhand, then main slots in order; -1 if none. */
    private int occupiedSlotWithRoomFor(class_1799 stack) {
        if (canStackAddMore(method_5438(field_7545), stack)) return field_7545;
        if (canStackAddMore(method_5438(40), stack)) return 40;
        for (int i = 0; i < field_7547.size(); i++) {
            if (canStackAddMore(field_7547.get(i), stack)) return i;
        }
        return -1;
    }

    /** Moves as much of stack as fits into one slot; returns what is left. */
    private int addStack(class_1799 stack) {
        int slot = occupiedSlotWithRoomFor(stack);
        if (slot == -1) slot = method_7376();
        if (slot == -1) return stack.method_7947();
        class_1799 existing = method_5438(slot);
        int count = stack.method_7947();
        if (existing.method_7960()) {
            int moved = Math.min(count, stack.method_7914());
            class_1799 placed = stack.method_7972();
            placed.method_7939(moved);
            method_5447(slot, placed);
            return count - moved;
        }
        int moved = Math.min(count, existing.method_7914() - existing.method_7947());
        existing.method_7933(moved);
        return count - moved;
    }

    /**
     * insertStack: merges into matching stacks, then empty slots, shrinking stack by what went in. As in the game,
     * true means the last pass inserted something (a stack that only partly fits gives false).
     */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before;
        do {
            before = stack.method_7947();
            stack.method_7939(addStack(stack));
        } while (!stack.method_7960() && stack.method_7947() < before);
        return stack.method_7947() < before;
    }
}
