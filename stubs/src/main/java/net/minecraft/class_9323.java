// Stand-in for Minecraft's ComponentMap (intermediary class_9323): a read-only snapshot of component values.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A concrete final class copying its map here; in the game ComponentMap is an interface, iterable
 * over its components.
 */
public final class class_9323 {
    private final Map<class_9331<?>, Object> values;

    class_9323(Map<class_9331<?>, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** get. */
    @SuppressWarnings("unchecked")
    public <T> T method_57829(class_9331<? extends T> type) {
        return (T) values.get(type);
    }

    /** getTypes. */
    public Set<class_9331<?>> method_57831() {
        return values.keySet();
    }

    /** isEmpty. */
    public boolean method_57837() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9323 other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
