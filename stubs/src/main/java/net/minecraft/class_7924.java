// Stand-in for Minecraft's RegistryKeys (intermediary class_7924): keys of the registries the code reaches.
package net.minecraft;

public final class class_7924 {
    private class_7924() {
    }

    /** BIOME. */
    public static final class_5321<class_2378<class_1959>> field_41236 =
            class_5321.method_29180(class_2960.method_60654("minecraft:worldgen/biome"));
    /** ITEM_GROUP. */
    public static final class_5321<class_2378<class_1761>> field_44688 =
            class_5321.method_29180(class_2960.method_60654("minecraft:item_group"));
}
