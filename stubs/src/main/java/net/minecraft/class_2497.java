// Stand-in for Minecraft's NbtInt (intermediary class_2497).
package net.minecraft;

public record class_2497(int value) implements class_2520 {
    @Override
    public byte method_10711() {
        return 3;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
