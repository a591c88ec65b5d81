// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): the component types the mods use, registered under minecraft:<name>.
package net.minecraft;

public class class_9334 {
    /** PROFILE */
    public static final class_9331<class_9296> field_49617 = register("profile");
    /** CUSTOM_NAME */
    public static final class_9331<class_2561> field_49631 = register("custom_name");
    /** LORE */
    public static final class_9331<class_9290> field_49632 = register("lore");
    /** ATTRIBUTE_MODIFIERS */
    public static final class_9331<class_9285> field_49636 = register("attribute_modifiers");
    /** HIDE_ADDITIONAL_TOOLTIP */
    public static final class_9331<class_3902> field_49638 = register("hide_additional_tooltip");
    /** ENCHANTMENT_GLINT_OVERRIDE */
    public static final class_9331<Boolean> field_49641 = register("enchantment_glint_override");

    private static <T> class_9331<T> register(String name) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(name), class_9331.<T>method_57873().method_57880());
    }
}
