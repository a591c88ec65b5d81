/*
 * Defines the empty client-to-server packet that asks the server to resend the timer. Its codec
 * writes nothing and decoding creates a new instance. It is registered for the client-to-server
 * direction at most once, guarded by a static flag.
 */
package melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RequestLegendaryTimePayload() implements class_8710 {

    public static final class_8710.class_9154<RequestLegendaryTimePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ucarmor", "request_legendary_time"));

    // No content: nothing is written, decoding just creates an empty request
    public static final class_9139<class_2540, RequestLegendaryTimePayload> CODEC =
            class_9139.method_56438((value, buf) -> {}, buf -> new RequestLegendaryTimePayload());

    /**
     * This flag is separate from LegendaryTimePayload's flag, so each type keeps its own guard.
     */
    private static boolean registered = false;

    public static void registerCommon() {
        if (!registered) {
            PayloadTypeRegistry.playC2S().register(ID, CODEC);
            registered = true;
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
