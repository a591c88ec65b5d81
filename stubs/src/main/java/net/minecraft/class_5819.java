// Stand-in for Minecraft's Random (intermediary class_5819): backed by java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    /** nextInt(bound). */
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    /** nextFloat(). */
    public float method_43057() {
        return random.nextFloat();
    }
}
