// Stand-in for Minecraft's TextColor (intermediary class_5251): an RGB value, named when it comes from a Formatting.
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.util.Locale;

/**
 * Holds a 24-bit colour, with a name when it comes from a Formatting. There are two differences
 * from the game's TextColor. A "#" value above 0xFFFFFF is masked to 24 bits here instead of being
 * rejected as out of range. Equality also ignores the name, so "gold" equals its hex form.
 */
public final class class_5251 {
    private final int rgb;
    private final String name;

    private class_5251(int rgb, String name) {
        this.rgb = rgb & 0xFFFFFF;
        this.name = name;
    }

    /** fromRgb. */
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb, null);
    }

    static class_5251 fromFormatting(class_124 formatting) {
        return new class_5251(formatting.colorValue, formatting.colorName);
    }

    /** parse: "#RRGGBB" or a colour name such as "gold". */
    public static DataResult<class_5251> method_27719(String text) {
        if (text.startsWith("#")) {
            try {
                return DataResult.success(method_27717(Integer.parseInt(text.substring(1), 16)));
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Invalid color value: " + text);
            }
        }
        for (class_124 formatting : class_124.values()) {
            if (formatting.colorName.equals(text.toLowerCase(Locale.ROOT))) return DataResult.success(fromFormatting(formatting));
        }
        return DataResult.error(() -> "Invalid color name: " + text);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5251 other && rgb == other.rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        return name != null ? name : String.format("#%06X", rgb);
    }
}
