/*
 * Decides whether a stack is tracked: it must be non-null and non-empty, match
 * class_1802.field_8423, hold more than stackSearchQuantity items, and carry a non-empty lore
 * list.
 */
package fr.mirator.ucgeneralfabric.SearchCookiesDup;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class SearchCookieDupUtils {

    public static boolean isTrackedItem(class_1799 stack, int stackSearchQuantity) {

        if (stack == null || stack.method_7960()) {
            return false;
        }

        if (!stack.method_31574(class_1802.field_8423)) {
            return false;
        }

        // The test is strictly greater: with stackSearchQuantity 64, a count of 64 is rejected and
        // 65 passes.
        if (stack.method_7947() <= stackSearchQuantity) {
            return false;
        }

        class_9290 lore = stack.method_57824(class_9334.field_49632);
        if (lore == null || lore.comp_2400().isEmpty()) {
            return false;
        }

        return true;
    }
}
