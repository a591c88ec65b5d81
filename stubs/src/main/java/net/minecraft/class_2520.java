// Stand-in for Minecraft's NbtElement (intermediary class_2520): a typed NBT value; toString() is its SNBT text.
package net.minecraft;

public interface class_2520 {
    /** getType: 1 byte, 3 int, 8 string, 9 list, 10 compound. */
    byte method_10711();
}
