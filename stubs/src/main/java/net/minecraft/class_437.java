// Stand-in for Minecraft's Screen (intermediary class_437): only the keyboard query the mods use; the host presses or releases shift through `shiftDown`.
package net.minecraft;

public class class_437 {
    /** The host's keyboard: whether a shift key is held. */
    public static boolean shiftDown;

    /** hasShiftDown. */
    public static boolean method_25442() {
        return shiftDown;
    }
}
