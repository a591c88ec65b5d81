// Stand-in for Minecraft's Item (intermediary class_1792): max count, default components and the overridable hooks the mods use. toString() is the registered id ("namespace:path").
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** BLOCK_ITEMS: block -> its block item (filled by class_1747). */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();

    private final int maxCount;
    final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.components));
    }

    /** fromBlock: the block's item, or air. */
    public static class_1792 method_7867(class_2248 block) {
        return field_8003.getOrDefault(block, class_1802.field_8162);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getMaxCount. */
    public int method_7882() {
        return maxCount;
    }

    /** getDefaultStack. */
    public class_1799 method_7854() {
        return new class_1799(this);
    }

    /** getTranslationKey: "item.<namespace>.<path>". */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.namespace + "." + id.path.replace('/', '.');
    }

    /** getName(). */
    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    /** getName(ItemStack). */
    public class_2561 method_7864(class_1799 stack) {
        return method_7848();
    }

    /** use: a plain item does nothing and passes. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** appendTooltip: nothing for a plain item. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** isItemBarVisible: only damaged stacks show a bar, and nothing is damageable here. */
    public boolean method_31567(class_1799 stack) {
        return false;
    }

    /** getItemBarStep: a full bar. */
    public int method_31569(class_1799 stack) {
        return 13;
    }

    /** getItemBarColor: green for a full bar. */
    public int method_31571(class_1799 stack) {
        return 0x00FF00;
    }

    @Override
    public String toString() {
        return class_7923.field_41178.idString(this);
    }

    /** Item.TooltipContext. */
    public interface class_9635 {
    }

    /** Item.Settings. */
    public static class class_1793 {
        private int maxCount = 64;
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        /** maxCount. */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** component: a default component of every stack of the item. */
        public <T> class_1793 method_57349(class_9331<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
