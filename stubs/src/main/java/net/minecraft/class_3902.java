// Stand-in for Minecraft's Unit (intermediary class_3902): the single value of marker components.
package net.minecraft;

public enum class_3902 {
    /** INSTANCE */ field_17274
}
