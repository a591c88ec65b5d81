// Stand-in for FabricPluginMessaging's mod entrypoint: registers the plugin-message payload both ways and turns
// every incoming one into a PluginMessageEvent. The channel is bungeecord:main, as in the library; the host may pick
// another with the system property fabricpluginmessaging.channel (set before these classes load).
// Host use: new FabricPluginMessaging().onInitialize() with the other mod entrypoints. Then
//   to the proxy:   ProxyMessage's ServerPlayNetworking.send(...) reaches ServerPlayNetworking.toClient with
//                   channel PluginMessagePacket.CHANNEL_ID.comp_2242() and the raw message bytes;
//   from the proxy: ServerPlayNetworking.receive(player, PluginMessagePacket.CHANNEL_ID.comp_2242(), bytes)
//                   fires PluginMessageEvent.EVENT.
package com.pokeskies.fabricpluginmessaging;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

public class FabricPluginMessaging implements ModInitializer, ServerPlayNetworking.PlayPayloadHandler<PluginMessagePacket> {
    static final class_2960 BUNGEE_CHANNEL = class_2960.method_60654(System.getProperty("fabricpluginmessaging.channel", "bungeecord:main"));

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register(PluginMessagePacket.CHANNEL_ID, PluginMessagePacket.CODEC);
        PayloadTypeRegistry.playC2S().register(PluginMessagePacket.CHANNEL_ID, PluginMessagePacket.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PluginMessagePacket.CHANNEL_ID, this);
    }

    @Override
    public void receive(PluginMessagePacket payload, ServerPlayNetworking.Context context) {
        PluginMessageEvent.EVENT.invoker().onReceive(payload, context);
    }
}
