// Stand-in for Minecraft's Stat (intermediary class_3445): one statistic (a stat type + key), interned by its type.
package net.minecraft;

public class class_3445<T> {
    private final T value;

    class_3445(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "Stat{" + value + "}";
    }
}
