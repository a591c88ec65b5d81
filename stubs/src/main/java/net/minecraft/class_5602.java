// Stand-in for Minecraft's EntityModelLayers (intermediary class_5602): the layers the mods load.
package net.minecraft;

public class class_5602 {
    /** PLAYER */
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60656("player"), "main");
    /** PLAYER_INNER_ARMOR */
    public static final class_5601 field_27579 = new class_5601(class_2960.method_60656("player"), "inner_armor");
}
