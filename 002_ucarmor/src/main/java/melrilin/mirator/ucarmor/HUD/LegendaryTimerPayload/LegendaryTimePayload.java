/*
 * Defines the server-to-client packet that carries the timer end time as one long, with a codec
 * that writes and reads only that field. registerCommon registers the type for that direction
 * once, and a static flag turns later calls into no-ops, since UCArmor and
 * LegendaryServerNetworking both call it.
 */
package melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The single field carries an absolute epoch-millisecond timestamp, as both sides use it.
 */
public record LegendaryTimePayload(long timestamp) implements class_8710 {

    public static final class_8710.class_9154<LegendaryTimePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("ucarmor", "legendary_time"));

    /**
     * Encodes and decodes the timestamp with field_48551 and rebuilds the record through its
     * canonical constructor.
     */
    public static final class_9139<class_2540, LegendaryTimePayload> CODEC =
            class_9139.method_56434(
                    class_9135.field_48551, LegendaryTimePayload::timestamp,
                    LegendaryTimePayload::new
            );

    private static boolean registered = false;

    public static void registerCommon() {
        if (!registered) {
            PayloadTypeRegistry.playS2C().register(ID, CODEC);
            registered = true;
        }
    }

    /**
     * Returns the shared ID, which is the key the codec was registered under.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
