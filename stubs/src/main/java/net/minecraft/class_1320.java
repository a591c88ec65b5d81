// Stand-in for Minecraft's EntityAttribute (intermediary class_1320): an attribute kind with its default value.
package net.minecraft;

public class class_1320 {
    private final double defaultValue;

    public class_1320(double defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** getDefaultValue (host-facing). */
    public double getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return "EntityAttribute{default=" + defaultValue + "}";
    }
}
