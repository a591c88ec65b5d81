// Stand-in for Minecraft's Formatting (intermediary class_124): the colour codes the mods use.
package net.minecraft;

public enum class_124 {
    /** YELLOW */ field_1054('e', "yellow", 0xFFFF55),
    /** GREEN */ field_1060('a', "green", 0x55FF55),
    /** RED */ field_1061('c', "red", 0xFF5555),
    /** GOLD */ field_1065('6', "gold", 0xFFAA00),
    /** AQUA */ field_1075('b', "aqua", 0x55FFFF),
    /** LIGHT_PURPLE */ field_1076('d', "light_purple", 0xFF55FF),
    /** GRAY */ field_1080('7', "gray", 0xAAAAAA);

    private final char code;
    final String colorName;
    final int colorValue;

    class_124(char code, String colorName, int colorValue) {
        this.code = code;
        this.colorName = colorName;
        this.colorValue = colorValue;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
