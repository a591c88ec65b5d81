// Stand-in for Minecraft's AttributeModifierSlot (intermediary class_9274): the equipment slot group a modifier applies in, named like the game's ("feet", "mainhand", ...).
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_9274 {
    private static final Map<String, class_9274> BY_NAME = new ConcurrentHashMap<>();
    private final String name;

    private class_9274(String name) {
        this.name = name;
    }

    /** forEquipmentSlot. */
    public static class_9274 method_59524(class_1304 slot) {
        return BY_NAME.computeIfAbsent(slot.method_5923(), class_9274::new);
    }

    /** matches(slot) (host-facing). */
    public boolean matches(class_1304 slot) {
        return name.equals(slot.method_5923());
    }

    @Override
    public String toString() {
        return name;
    }
}
