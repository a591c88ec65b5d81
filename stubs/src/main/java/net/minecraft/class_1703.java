// Stand-in for Minecraft's ScreenHandler (intermediary class_1703): an open menu's sync id and slots.
package net.minecraft;

public class class_1703 {
    /** slots. */
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    /** syncId. */
    public final int field_7763;

    public class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    /** addSlot: appends a slot. */
    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    /** The player's 36 main inventory slots as container screens add them: three rows (9 to 35), then the hotbar. */
    protected void addPlayerSlots(class_1661 playerInventory) {
        for (int i = 9; i < 36; i++) method_7621(new class_1735(playerInventory, i, 0, 0));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(playerInventory, i, 0, 0));
    }

    /** sendContentUpdates: slots read their inventories directly here, so there is no client copy to update. */
    public void method_7623() {
    }
}
