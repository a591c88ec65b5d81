/*
 * Registers two Integer data components, ucarmor:lugia_orb and ucarmor:hooh_orb, in
 * class_7923.field_49658 with the codec class_5699.field_33441. Registration happens in the static
 * field initializers. register() has an empty body, and calling it loads the class and so runs
 * those registrations at a set point in startup.
 */
package melrilin.mirator.ucarmor;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5699;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class ModComponents {
    public static final class_9331<Integer> ORB_CHARGE_LUGIA =
            class_2378.method_10230(
                    class_7923.field_49658,
                    class_2960.method_60655("ucarmor", "lugia_orb"),
                    class_9331.<Integer>method_57873()
                            .method_57881(class_5699.field_33441)
                            .method_57880()
            );

    public static final class_9331<Integer> ORB_CHARGE_HOOH =
            class_2378.method_10230(class_7923.field_49658,
                    class_2960.method_60655("ucarmor", "hooh_orb"),
                    class_9331.<Integer>method_57873()
                            .method_57881(class_5699.field_33441)
                            .method_57880());

    public static void register() {}
}
