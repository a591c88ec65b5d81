// Stand-in for Minecraft's NbtCompound (intermediary class_2487): named, typed NBT values.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override
    public byte method_10711() {
        return 10;
    }

    /** copy: nested compounds and lists are copied too. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, copyOf(v)));
        return copy;
    }

    static class_2520 copyOf(class_2520 element) {
        if (element instanceof class_2487 compound) return compound.method_10553();
        if (element instanceof class_2499 list) {
            class_2499 copy = new class_2499();
            for (class_2520 e : list) copy.add(copyOf(e));
            return copy;
        }
        return element;
    }

    /** put: returns the previous value. */
    public class_2520 method_10566(String key, class_2520 value) {
        return entries.put(key, value);
    }

    /** putBoolean: stored as a byte. */
    public void method_10556(String key, boolean value) {
        entries.put(key, new class_2481((byte) (value ? 1 : 0)));
    }

    /** putString. */
    public void method_10582(String key, String value) {
        entries.put(key, new class_2519(value));
    }

    /** putUuid: four ints, most significant first. */
    public void method_25927(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        entries.put(key, new class_2495(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** get. */
    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    /** getBoolean: a non-zero byte; false when missing or of another type. */
    public boolean method_10577(String key) {
        return entries.get(key) instanceof class_2481 b && b.value() != 0;
    }

    /** contains(key, type): 99 matches any number. */
    public boolean method_10573(String key, int type) {
        class_2520 element = entries.get(key);
        if (element == null) return false;
        byte actual = element.method_10711();
        return actual == type || (type == 99 && actual >= 1 && actual <= 6);
    }

    /** getKeys. */
    public Set<String> method_10541() {
        return Collections.unmodifiableSet(entries.keySet());
    }

    /** isEmpty. */
    public boolean method_33133() {
        return entries.isEmpty();
    }

    static String key(String key) {
        return key.matches("[A-Za-z0-9._+-]+") ? key : class_2519.quote(key);
    }

    /** SNBT with sorted keys, e.g. {count:1,id:"minecraft:paper"}. */
    @Override
    public String toString() {
        List<String> keys = new ArrayList<>(entries.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder("{");
        for (String k : keys) sb.append(sb.length() > 1 ? "," : "").append(key(k)).append(':').append(entries.get(k));
        return sb.append('}').toString();
    }
}
