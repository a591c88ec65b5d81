// Stand-in for Minecraft's EntityAttributeModifier (intermediary class_1322): id, amount and operation.
package net.minecraft;

public class class_1322 {
    private final class_2960 id;
    private final double value;
    private final class_1323 operation;

    public class_1322(class_2960 id, double value, class_1323 operation) {
        this.id = id;
        this.value = value;
        this.operation = operation;
    }

    /** value (the amount). */
    public double comp_2449() {
        return value;
    }

    /** operation. */
    public class_1323 comp_2450() {
        return operation;
    }

    @Override
    public String toString() {
        return "AttributeModifier{id=" + id + ", amount=" + value + ", operation=" + operation + "}";
    }

    /** Operation: ADD_VALUE, ADD_MULTIPLIED_BASE, ADD_MULTIPLIED_TOTAL. */
    public enum class_1323 {
        field_6328,
        field_6330,
        field_6331
    }
}
