// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the effects the code applies.
package net.minecraft;

public final class class_1294 {
    private static final class_5321<class_2378<class_1291>> REGISTRY =
            class_5321.method_29180(class_2960.method_60656("mob_effect"));

    private class_1294() {
    }

    /** BLINDNESS. */
    public static final class_6880<class_1291> field_5919 = register("blindness");

    private static class_6880<class_1291> register(String path) {
        return new class_6880<>(class_5321.method_29179(REGISTRY, class_2960.method_60656(path)), new class_1291());
    }
}
