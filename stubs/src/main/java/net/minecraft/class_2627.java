// Stand-in for Minecraft's ShulkerBoxBlockEntity (intermediary class_2627): 27 item slots, opened as a
// ShulkerBoxScreenHandler (class_1733).
package net.minecraft;

public class class_2627 extends class_2586 implements class_1263, class_3908 {
    private final class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);

    public class_2627(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    @Override
    public int method_5439() {
        return items.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
    }

    /** getDisplayName. */
    @Override
    public class_2561 method_5476() {
        // This is a fixed literal here; Minecraft returns the box's custom name if set, else the
        // translatable container.shulkerBox.
        return class_2561.method_43470("Shulker Box");
    }

    /** createMenu. */
    @Override
    public class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player) {
        return new class_1733(syncId, playerInventory, this);
    }
}
