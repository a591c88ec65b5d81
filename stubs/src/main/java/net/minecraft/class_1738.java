// Stand-in for Minecraft's ArmorItem (intermediary class_1738): an item with an armor material and a slot type.
package net.minecraft;

public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    /** ArmorItem.Type. */
    public enum class_8051 {
        /** BOOTS */ field_41937
    }
}
