// Stand-in for Minecraft's FurnaceScreenHandler (intermediary class_3858): the furnace's input, fuel and output slots
// (fuel takes only fuels, the output takes nothing from the player), then the player's inventory.
package net.minecraft;

public class class_3858 extends class_1703 {
    public class_3858(int syncId, class_1661 playerInventory, class_1263 furnace) {
        super(syncId);
        method_7621(new class_1735(furnace, 0, 56, 17));
        method_7621(new class_1735(furnace, 1, 56, 53) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return class_2609.FUEL.containsKey(class_7923.field_41178.method_10221(stack.method_7909()).toString());
            }
        });
        method_7621(new class_1735(furnace, 2, 116, 35) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        });
        addPlayerSlots(playerInventory);
    }
}
