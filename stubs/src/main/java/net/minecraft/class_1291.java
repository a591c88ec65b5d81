// Stand-in for Minecraft's StatusEffect (intermediary class_1291): an effect kind; its id is in its registry entry.
package net.minecraft;

public class class_1291 {
}
