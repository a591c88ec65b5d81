/*
 * Registers a join listener that, for each connecting player, reads the player's UUID inside a
 * CompletableFuture.runAsync task. The UUID is held only in a local variable and is not used
 * further.
 */
package fr.mirator.ucgeneralfabric.Economy;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

public class JoinServer {
    public static void firstJoinSetEconomy() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            CompletableFuture.runAsync(() -> {
                UUID playerUUID = player.method_5667();
            });
        });
    }
}
