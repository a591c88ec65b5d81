// Stand-in for Minecraft's ModelPart (intermediary class_630): visibility, rotation and named children.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_630 {
    /** visible */
    public boolean field_3665 = true;
    /** pitch */
    public float field_3654;
    /** yaw */
    public float field_3675;
    /** roll */
    public float field_3674;
    private final Map<String, class_630> children = new LinkedHashMap<>();

    class_630(String... childNames) {
        for (String name : childNames) children.put(name, new class_630());
    }

    /** getChild. */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** copyTransform. */
    public void method_17138(class_630 other) {
        // Only the three rotations are copied; the game's copyTransform also copies the pivot.
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
    }
}
