// Stand-in for Minecraft's BipedEntityModel (intermediary class_572): the seven biped parts of a model root.
package net.minecraft;

public class class_572<T extends class_1309> {
    /** head */ public final class_630 field_3398;
    /** hat */ public final class_630 field_3394;
    /** body */ public final class_630 field_3391;
    /** rightArm */ public final class_630 field_3401;
    /** leftArm */ public final class_630 field_3390;
    /** rightLeg */ public final class_630 field_3392;
    /** leftLeg */ public final class_630 field_3397;

    public class_572(class_630 root) {
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_3390 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    private class_630[] parts() {
        return new class_630[] {field_3398, field_3394, field_3391, field_3401, field_3390, field_3392, field_3397};
    }

    /** setVisible: every part. */
    public void method_2805(boolean visible) {
        for (class_630 part : parts()) part.field_3665 = visible;
    }

    /** copyBipedStateTo: the pose (part rotations) goes to the other model. */
    public void method_2818(class_572<T> model) {
        class_630[] mine = parts();
        class_630[] theirs = model.parts();
        for (int i = 0; i < mine.length; i++) theirs[i].method_17138(mine[i]);
    }
}
