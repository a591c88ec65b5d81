// Stand-in for Minecraft's MathHelper (intermediary class_3532).
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /** floor(double). */
    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }
}
