// Stand-in for Minecraft's AttributeModifiersComponent (intermediary class_9285): attribute modifiers with the slots they apply in.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public final class class_9285 {
    private final List<Entry> modifiers;

    private class_9285(List<Entry> modifiers) {
        this.modifiers = modifiers;
    }

    /** builder. */
    public static class_9286 method_57480() {
        return new class_9286();
    }

    /** applyModifiers(slot, consumer) (host-facing): every modifier that applies in the slot, with its attribute. */
    public void applyModifiers(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> consumer) {
        for (Entry e : modifiers) {
            if (e.slot.matches(slot)) consumer.accept(e.attribute, e.modifier);
        }
    }

    @Override
    public String toString() {
        return "AttributeModifiersComponent" + modifiers;
    }

    private record Entry(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
    }

    /** AttributeModifiersComponent.Builder. */
    public static final class class_9286 {
        private final List<Entry> entries = new ArrayList<>();

        /** add. */
        public class_9286 method_57487(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        /** build. */
        public class_9285 method_57486() {
            return new class_9285(List.copyOf(entries));
        }
    }
}
