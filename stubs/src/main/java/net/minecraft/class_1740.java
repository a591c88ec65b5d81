// Stand-in for Minecraft's ArmorMaterials (intermediary class_1740): the materials the mods name.
package net.minecraft;

public class class_1740 {
    /** LEATHER */
    public static final class_6880<class_1741> field_7897 = new class_6880<>(null, new class_1741("leather"));
}
