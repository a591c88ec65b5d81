// Stand-in for Minecraft's ItemGroups (intermediary class_7706): the creative-tab keys the mods add to.
package net.minecraft;

public class class_7706 {
    /** TOOLS */
    public static final class_5321<class_1761> field_41060 = class_5321.method_29179(class_7924.field_44688, class_2960.method_60656("tools"));
}
