// Stand-in for FabricPluginMessaging's PluginMessageEvent: fired for every plugin message from the proxy, with the
// connection's context (see FabricPluginMessaging for how the host delivers one).
package com.pokeskies.fabricpluginmessaging;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

@FunctionalInterface
public interface PluginMessageEvent {
    Event<PluginMessageEvent> EVENT = EventFactory.createArrayBacked(PluginMessageEvent.class,
            listeners -> (payload, context) -> {
                for (PluginMessageEvent listener : listeners) {
                    listener.onReceive(payload, context);
                }
            });

    void onReceive(PluginMessagePacket payload, ServerPlayNetworking.Context context);
}
