/*
 * On every player connection, starts a background task that records the player's name-to-UUID pair
 * in memory and then sets up that player's rows in each feature's database table, keyed by name.
 */
package fr.mirator.ucgeneralfabric.Listeners;

import fr.mirator.ucgeneralfabric.Database.RequestPlayerUUID;
import fr.mirator.ucgeneralfabric.Miraidon.MiraidonBDD;
import fr.mirator.ucgeneralfabric.PokedexRewards.PokedexBDD;
import fr.mirator.ucgeneralfabric.RTP.RTPBDD;
import fr.mirator.ucgeneralfabric.Ranch.BDD.HatchRequestBDD;
import fr.mirator.ucgeneralfabric.TokensShop.TokensShopBDD;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

public class PlayerJoinServer {

    public static void onPlayerJoinServer() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;

            // Runs on the common pool rather than the server thread, so the database calls do not
            // stall the join, and the player can be in the game before these rows exist.
            CompletableFuture.runAsync(() -> {
                String playerName = player.method_5477().getString();
                UUID playerUUID = player.method_5667();

                // add to memory
                RequestPlayerUUID.setPlayerUUID(playerName, playerUUID);

                // add to database dans la table des players
                HatchRequestBDD.initHatchPlayer(playerName);
                RTPBDD.initRTPPlayer(playerName);
                PokedexBDD.initPokedexRewardsPlayer(playerName);
                TokensShopBDD.initializePlayer(playerName);
                MiraidonBDD.initializePlayer(playerName);
            });
        });

    }

}
