// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a count and the components set on this stack over the item's defaults.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds an item, a count and this stack's own component values layered over the item's defaults;
 * encoding turns those values into NBT by their Java type rather than through the game's component
 * codecs.
 */
public final class class_1799 {
    /** EMPTY. */
    public static final class_1799 field_8037 = new class_1799(null, 0, new LinkedHashMap<>());

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> changes;

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> changes) {
        this.item = item;
        this.count = count;
        this.changes = changes;
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.method_8389(), count, new LinkedHashMap<>());
    }

    /** getItem: air for an empty stack. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** getCount: 0 for an empty stack. */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** isEmpty. */
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** isOf. */
    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** setCount. */
    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    /** areItemsAndComponentsEqual: same item and the same component values. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.method_57353().equals(b.method_57353());
    }

    /** getMaxCount. */
    public int method_7914() {
        return method_7909().method_7882();
    }

    /** increment. */
    public void method_7933(int amount) {
        if (this != field_8037) count += amount;
    }

    /** decrement. */
    public void method_7934(int amount) {
        if (this != field_8037) count -= amount;
    }

    /** copy. */
    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, new LinkedHashMap<>(changes));
    }

    /** copyWithCount. */
    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.count = count;
        return copy;
    }

    /** get: this stack's value, else the item's default, else null. */
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        if (changes.containsKey(type)) return (T) changes.get(type);
        return method_7960() ? null : (T) item.components.get(type);
    }

    /** set: returns the previous value. */
    public <T> T method_57379(class_9331<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T previous = (T) method_57824((class_9331<?>) type);
        if (this != field_8037) changes.put(type, value);
        return previous;
    }

    /** getComponents: the item's defaults overlaid with this stack's values. */
    public class_9323 method_57353() {
        Map<class_9331<?>, Object> all = new LinkedHashMap<>();
        if (!method_7960()) all.putAll(item.components);
        all.putAll(changes);
        return new class_9323(all);
    }

    /** getName: the custom name if set, else the item's name. */
    public class_2561 method_7964() {
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().method_7864(this);
    }

    /** encode: {id, count, components: this stack's own component values}. */
    public class_2520 method_57358(class_5455 registries) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 nbt = new class_2487();
        nbt.method_10566("id", new class_2519(item.toString()));
        nbt.method_10566("count", new class_2497(count));
        if (!changes.isEmpty()) {
            class_2487 components = new class_2487();
            changes.forEach((type, value) -> components.method_10566(type.toString(), toNbt(value)));
            nbt.method_10566("components", components);
        }
        return nbt;
    }

    private static class_2520 toNbt(Object value) {
        if (value instanceof class_2520 element) return element;
        if (value instanceof Integer i) return new class_2497(i);
        if (value instanceof Boolean b) return new class_2481((byte) (b ? 1 : 0));
        if (value instanceof class_5250 text) return new class_2519(text.toJson());
        if (value instanceof class_9290 lore) {
            class_2499 lines = new class_2499();
            for (class_2561 line : lore.comp_2400()) lines.add(toNbt(line));
            return lines;
        }
        if (value instanceof class_3902) return new class_2487();
        // A value of any type not matched above is written as an NBT string of its String.valueOf
        // text, where the game would encode it with that component's own codec.
        return new class_2519(String.valueOf(value));
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
