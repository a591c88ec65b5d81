/*
 * Holds the client's copy of the timer end time and the flag that limits refresh requests, both
 * static and read by the HUD on every frame. Each incoming LegendaryTimePayload replaces the end
 * time, with 0 or less meaning no timer, and also clears requestedRefresh. reset() empties both.
 */
package melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class LegendaryClientData {

    /**
     * Holds an absolute epoch-millisecond end time. Empty means no timer.
     */
    public static Optional<Long> REMAINING_TIMESTAMP = Optional.empty();

    /**
     * Set by the HUD after it sends one refresh request, and while it is true no further request
     * goes out.
     */
    public static boolean requestedRefresh = false;

    public static void registerClientReceivers() {

        ClientPlayNetworking.registerGlobalReceiver(
                LegendaryTimePayload.ID,
                (payload, context) -> {

                    long timestamp = payload.timestamp();

                    // The update is queued through the client's execute, so both fields change on
                    // the client thread that the HUD draws from.
                    context.client().execute(() -> {

                        if (timestamp <= 0) {
                            REMAINING_TIMESTAMP = Optional.empty();
                        } else {
                            REMAINING_TIMESTAMP = Optional.of(timestamp);
                        }

                        requestedRefresh = false;

                    });

                }
        );
    }

    public static void reset() {
        REMAINING_TIMESTAMP = Optional.empty();
        requestedRefresh = false;
    }
}
