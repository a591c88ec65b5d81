// Stand-in for Minecraft's Biome (intermediary class_1959): a biome value; its id lives in the biome registry.
package net.minecraft;

public class class_1959 {
}
