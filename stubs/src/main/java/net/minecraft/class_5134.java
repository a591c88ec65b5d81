// Stand-in for Minecraft's EntityAttributes (intermediary class_5134): the attributes the code names.
package net.minecraft;

public final class class_5134 {
    private static final class_5321<class_2378<class_1320>> REGISTRY =
            class_5321.method_29180(class_2960.method_60656("attribute"));

    private class_5134() {
    }

    /** GENERIC_MOVEMENT_SPEED. */
    public static final class_6880<class_1320> field_23719 = new class_6880<>(
            class_5321.method_29179(REGISTRY, class_2960.method_60656("generic.movement_speed")), new class_1320(0.7));
}
