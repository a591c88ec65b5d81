// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the mods name, registered under minecraft:<name> when this class loads (class_7923 loads it with the item registry).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8077 = register("barrier", new class_1747(class_2246.field_10499, new class_1792.class_1793()));
    public static final class_1792 field_8085 = register("cyan_stained_glass_pane");
    public static final class_1792 field_8106 = register("chest");
    public static final class_1792 field_8107 = register("arrow");
    public static final class_1792 field_8137 = register("nether_star");
    public static final class_1792 field_8157 = register("black_stained_glass_pane");
    public static final class_1792 field_8196 = register("light_blue_stained_glass_pane");
    public static final class_1792 field_8197 = register("red_concrete");
    public static final class_1792 field_8240 = register("light_gray_stained_glass_pane");
    public static final class_1792 field_8423 = register("cookie");
    public static final class_1792 field_8575 = register("player_head");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8736 = register("white_stained_glass_pane");
    public static final class_1792 field_8839 = register("lime_concrete");
    public static final class_1792 field_8871 = register("gray_stained_glass_pane");

    static {
        register("beacon", new class_1747(class_2246.field_10327, new class_1792.class_1793()));
        // Vanilla items named only by id in the mods' default configs (loots, kits, vote key, block-entity limit,
        // Meltan furnace), and the containers the mixins act on.
        register("stone", new class_1747(class_2246.field_10340, new class_1792.class_1793()));
        register("furnace", new class_1747(class_2246.field_10181, new class_1792.class_1793()));
        register("shulker_box", new class_1747(class_2246.field_10603, new class_1792.class_1793()));
        register("iron_sword", new class_1792(new class_1792.class_1793().method_7889(1)));
        for (String name : new String[] {"apple", "diamond", "tripwire_hook", "iron_ingot", "gold_ingot", "copper_ingot"}) register(name);
    }

    private static class_1792 register(String name) {
        return register(name, new class_1792(new class_1792.class_1793()));
    }

    private static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
    }
}
