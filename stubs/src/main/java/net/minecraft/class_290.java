// Stand-in for Minecraft's VertexFormats (intermediary class_290): the formats the mods draw with.
package net.minecraft;

public class class_290 {
    /** POSITION_COLOR */
    public static final class_293 field_1576 = new class_293("POSITION_COLOR");
}
