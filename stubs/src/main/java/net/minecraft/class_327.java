// Stand-in for Minecraft's TextRenderer (intermediary class_327): text widths from the default font's glyph advances.
package net.minecraft;

public class class_327 {
    /** getWidth: § codes take no room; most glyphs advance 6 px. */
    public int method_1727(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') {
                i++;
                continue;
            }
            width += switch (c) {
                case 'i', '!', ',', '.', ':', ';', '|', '\'' -> 2;
                case 'l', '`' -> 3;
                case ' ', 'I', 't', '[', ']', '(', ')', '{', '}', '"', '*' -> 4;
                case 'f', 'k', '<', '>' -> 5;
                default -> 6;
            };
        }
        return width;
    }
}
