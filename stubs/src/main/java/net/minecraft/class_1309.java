// Stand-in for Minecraft's LivingEntity (intermediary class_1309): equipment, hands and status effects.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    /** getEquippedStack(slot). Players read their inventory instead. */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** equipStack(slot, stack). */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** getStackInHand(hand). */
    public class_1799 method_5998(class_1268 hand) {
        return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171);
    }

    /** setStackInHand(hand, stack). */
    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    /** getMainHandStack. */
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    /** getOffHandStack. */
    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    /** getActiveHand: nothing is "being used" over time here, so it stays the main hand (the game's default). */
    public class_1268 method_6058() {
        return class_1268.field_5808;
    }

    /** addStatusEffect: replaces a weaker/shorter effect of the same type; true when it was applied. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.type);
        if (old != null && (old.amplifier > effect.amplifier || old.amplifier == effect.amplifier && old.duration >= effect.duration)) {
            return false;
        }
        effects.put(effect.type, effect);
        return true;
    }

    /** getActiveStatusEffects: effect -> instance, as the host lists them. */
    public Map<class_6880<class_1291>, class_1293> method_6088() {
        return effects;
    }

    /**
     * getAttributeValue (host-facing): the base value with the modifiers of what is worn or held in the slots they
     * name (added values, then base multipliers, then total multipliers).
     */
    public double getAttributeValue(class_6880<class_1320> attribute) {
        double[] sums = {attributeBase(attribute), 0, 1};
        for (class_1304 slot : class_1304.values()) {
            class_9285 modifiers = method_6118(slot).method_57824(class_9334.field_49636);
            if (modifiers == null) continue;
            modifiers.applyModifiers(slot, (a, m) -> {
                if (a != attribute) return;
                switch (m.comp_2450()) {
                    case field_6328 -> sums[0] += m.comp_2449();
                    case field_6330 -> sums[1] += m.comp_2449();
                    case field_6331 -> sums[2] *= 1 + m.comp_2449();
                }
            });
        }
        return sums[0] * (1 + sums[1]) * sums[2];
    }

    /** The entity kind's base value of the attribute: its registered default here. */
    double attributeBase(class_6880<class_1320> attribute) {
        return attribute.comp_349().getDefaultValue();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(e -> --e.duration <= 0);
    }
}
