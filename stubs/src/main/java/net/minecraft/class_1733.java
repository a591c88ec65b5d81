// Stand-in for Minecraft's ShulkerBoxScreenHandler (intermediary class_1733): the box's 27 slots (ShulkerBoxSlot),
// then the player's inventory.
package net.minecraft;

public class class_1733 extends class_1703 {
    public class_1733(int syncId, class_1661 playerInventory, class_1263 box) {
        super(syncId);
        for (int i = 0; i < box.method_5439(); i++) method_7621(new class_1736(box, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addPlayerSlots(playerInventory);
    }
}
