// Stand-in for Minecraft's ArmorItem (intermediary class_1738): an item with an armor material and a slot type; using it wears it.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    /** use: puts the stack on in its armor slot and hands back what was worn there, as equipAndSwap does. */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        class_1799 worn = user.method_6118(type.slot);
        user.method_5673(type.slot, stack.method_7972());
        return class_1271.method_29237(worn, world.method_8608());
    }

    /** ArmorItem.Type, with the equipment slot it is worn in. */
    public enum class_8051 {
        /** BOOTS */ field_41937(class_1304.field_6166);

        final class_1304 slot;

        class_8051(class_1304 slot) {
            this.slot = slot;
        }
    }
}
