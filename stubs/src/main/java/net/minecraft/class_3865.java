// Stand-in for Minecraft's FurnaceBlock (intermediary class_3865): a facing block whose block entity is a furnace.
package net.minecraft;

public class class_3865 extends class_2248 implements class_2343 {
    /** FACING (inherited from AbstractFurnaceBlock in the game). */
    public static final class_2769<class_2350> field_11104 = new class_2769<>("facing");

    public class_3865() {
        method_9590(method_9564().method_11657(field_11104, class_2350.field_11043));
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2609(pos, state);
    }
}
