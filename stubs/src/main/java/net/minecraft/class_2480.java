// Stand-in for Minecraft's ShulkerBoxBlock (intermediary class_2480): a block whose block entity is a shulker box.
package net.minecraft;

public class class_2480 extends class_2248 implements class_2343 {
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2627(pos, state);
    }
}
