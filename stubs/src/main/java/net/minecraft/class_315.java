// Stand-in for Minecraft's GameOptions (intermediary class_315): the options the mods read.
package net.minecraft;

public class class_315 {
    /** hudHidden (F1). */
    public boolean field_1842;
}
