/*
 * Server side of the timer: it registers both payload types, sends the current end time to each
 * player on join, and answers each RequestLegendaryTimePayload by sending the value again to the
 * player who asked. sendLegendaryTime reads the value from LegendaryBDD and sends a packet in
 * every case. When no value is present or the read throws, it sends -1, which the client treats as
 * no timer.
 */
package melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload;

import fr.mirator.ucgeneralfabric.Legendary.LegendaryBDD;

import java.util.Optional;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public class LegendaryServerNetworking {

    public static void register() {

        // Payload registration common
        LegendaryTimePayload.registerCommon();
        // Both registerCommon methods are guarded by flags, so calling them here after UCArmor
        // already has does nothing.
        RequestLegendaryTimePayload.registerCommon();

        // Join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            sendLegendaryTime(player);
        });

        // Request refresh
        ServerPlayNetworking.registerGlobalReceiver(
                RequestLegendaryTimePayload.ID,
                (payload, context) -> {
                    class_3222 player = context.player();
                    // The lookup and send are queued on the server thread instead of running
                    // inside the receiver.
                    context.server().execute(() -> {
                        sendLegendaryTime(player);
                    });
                }
        );
    }

    public static void sendLegendaryTime(class_3222 player) {
        // -1 stands for no timer, because the client clears its timer for any timestamp of 0 or
        // less.
        long timestamp = -1L;
        try {
            Optional<Long> result = LegendaryBDD.getTimestamp();
            if (result.isPresent()) {
                timestamp = result.get();
            }
        } catch (Exception ignored) {}
        LegendaryTimePayload payload = new LegendaryTimePayload(timestamp);
        ServerPlayNetworking.send(player, payload);
    }
}
