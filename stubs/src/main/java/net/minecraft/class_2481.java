// Stand-in for Minecraft's NbtByte (intermediary class_2481).
package net.minecraft;

public record class_2481(byte value) implements class_2520 {
    @Override
    public byte method_10711() {
        return 1;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
