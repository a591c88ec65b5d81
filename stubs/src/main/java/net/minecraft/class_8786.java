// Stand-in for Minecraft's RecipeEntry (intermediary class_8786): a recipe id and its value (here the smelting result).
package net.minecraft;

public record class_8786<T>(class_2960 id, T value) {
}
