// Stand-in for Minecraft's NbtIntArray (intermediary class_2495): how UUIDs are stored (four ints).
package net.minecraft;

import java.util.Arrays;

public record class_2495(int[] values) implements class_2520 {
    @Override
    public byte method_10711() {
        return 11;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < values.length; i++) sb.append(i > 0 ? "," : "").append(values[i]);
        return sb.append(']').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 other && Arrays.equals(values, other.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
