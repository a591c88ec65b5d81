// Stand-in for Fabric API's ClientPlayNetworking: client-side payload receivers and sending to the server.
// Host hooks:
//   ClientPlayNetworking.toServer = (channel, data) -> ...   where send() delivers C2S packets, e.g.
//       ServerPlayNetworking.receive(player, channel, data); null drops them.
//   ClientPlayNetworking.receive(channel, data)   an S2C packet arriving at the client: decoded with the S2C codec
//       and handed to the global receiver with class_310.method_1551() and its player; false if none.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    /** Host hook: receives every C2S packet sent with send(). */
    public static volatile PacketHook toServer;

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().isRegistered(type.comp_2242())) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \""
                    + type.comp_2242() + "\" for play S2C");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_8710 payload) {
        byte[] data = PayloadTypeRegistry.playC2S().encode(payload);
        PacketHook hook = toServer;
        if (hook != null) {
            hook.deliver(payload.method_56479().comp_2242(), data);
        }
    }

    /** Host hook: an S2C packet arriving at the client. */
    @SuppressWarnings("unchecked")
    public static boolean receive(class_2960 channel, byte[] data) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(channel);
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(channel, data);
        if (handler == null || payload == null) {
            return false;
        }
        class_310 client = class_310.method_1551();
        handler.receive(payload, new Context(client, client.field_1724));
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player) {
    }

    @FunctionalInterface
    public interface PacketHook {
        void deliver(class_2960 channel, byte[] data);
    }
}
