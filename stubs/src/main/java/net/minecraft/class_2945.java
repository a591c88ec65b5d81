// Stand-in for Minecraft's DataTracker (intermediary class_2945): an entity's synced values, kept in a map.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private final Map<class_2940<?>, Object> values = new HashMap<>();

    /** set(key, value). */
    public <T> void method_12778(class_2940<T> key, T value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return "DataTracker" + values;
    }
}
