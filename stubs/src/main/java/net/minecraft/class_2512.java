// Stand-in for Minecraft's NbtHelper (intermediary class_2512): NBT as readable text.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2512 {
    /** toPrettyPrintedText: SNBT with sorted keys and ", " / ": " separators, as the game's formatter writes it. */
    public static class_2561 method_32270(class_2520 element) {
        return class_2561.method_43470(pretty(element));
    }

    private static String pretty(class_2520 element) {
        if (element instanceof class_2487 compound) {
            List<String> keys = new ArrayList<>(compound.method_10541());
            Collections.sort(keys);
            List<String> parts = new ArrayList<>();
            for (String k : keys) parts.add(class_2487.key(k) + ": " + pretty(compound.method_10580(k)));
            return "{" + String.join(", ", parts) + "}";
        }
        if (element instanceof class_2499 list) {
            List<String> parts = new ArrayList<>();
            for (class_2520 e : list) parts.add(pretty(e));
            return "[" + String.join(", ", parts) + "]";
        }
        return element.toString();
    }
}
