/*
 * Builds requests for the proxy and sends them as plugin message packets over a given player's
 * connection, so a connected player is needed to carry each one. Every payload begins with a UTF
 * sub-channel naming the action. Its UTF fields follow in a fixed order that the receiving side
 * must read in that same order.
 */
package fr.mirator.ucgeneralfabric.Proxy;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.pokeskies.fabricpluginmessaging.PluginMessagePacket;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public class ProxyMessage {
    /**
     * The packet travels over player's connection. The recipient is named by playerNameTarget, and
     * the payload holds the sub-channel, then the target name, then the message.
     */
    public static void sendMessageToPlayerAnotherServer(class_3222 player, String playerNameTarget, String message) {
        ByteArrayDataOutput outputStream = ByteStreams.newDataOutput();
        outputStream.writeUTF("MessageToPlayer");
        outputStream.writeUTF(playerNameTarget);
        outputStream.writeUTF(message);
    
        ServerPlayNetworking.send(player, new PluginMessagePacket(outputStream.toByteArray()));
    }

    /**
     * Only the sub-channel and the message text are written. The player serves only as the
     * carrier.
     */
    public static void sendMessageToAllPlayers(class_3222 player, String message) {
        ByteArrayDataOutput outputStream = ByteStreams.newDataOutput();
        outputStream.writeUTF("MessageToAllPlayers");
        outputStream.writeUTF(message);
        
        ServerPlayNetworking.send(player, new PluginMessagePacket(outputStream.toByteArray()));
    }

    /**
     * hoverText is written after message, so the reader must take them in that order.
     */
    public static void sendMessageToAllPlayersWithComponent(class_3222 player, String message, String hoverText) {
        ByteArrayDataOutput outputStream = ByteStreams.newDataOutput();
        outputStream.writeUTF("MessageToAllPlayersWithComponent");
        outputStream.writeUTF(message);
        outputStream.writeUTF(hoverText);
        
        ServerPlayNetworking.send(player, new PluginMessagePacket(outputStream.toByteArray()));
    }
    
    /**
     * Returns nothing: it only sends the request, which carries the player's name.
     */
    public static void getPlayercount(class_3222 player) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("getPlayersCount");
        out.writeUTF(player.method_5477().getString());
        
        ServerPlayNetworking.send(player, new PluginMessagePacket(out.toByteArray()));
    }
    
    /**
     * The payload is the sub-channel, the player's name, then the destination server name.
     */
    public static void sendPlayerToServer(class_3222 player, String serverName) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("ConnectPlayerToServer");
        out.writeUTF(player.method_5477().getString());
        out.writeUTF(serverName);
        
        ServerPlayNetworking.send(player, new PluginMessagePacket(out.toByteArray()));
    }
}
