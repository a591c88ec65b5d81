// Stand-in for Fabric API's ServerPlayNetworking: server-side payload receivers and sending to a player.
// Packets are bytes written by the codec registered in PayloadTypeRegistry.
// Host hooks:
//   ServerPlayNetworking.toClient = (player, channel, data) -> ...   where send() delivers S2C packets (to the
//       client side, e.g. ClientPlayNetworking.receive(channel, data), or to a proxy stand-in for the plugin-message
//       channel bungeecord:main); null drops them.
//   ServerPlayNetworking.receive(player, channel, data)   a C2S packet arriving on the player's connection (from the
//       client or the proxy): decoded with the C2S codec and handed to the global receiver; false if none.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    /** Host hook: receives every S2C packet sent with send(). */
    public static volatile PacketHook toClient;

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().isRegistered(type.comp_2242())) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \""
                    + type.comp_2242() + "\" for play C2S");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        byte[] data = PayloadTypeRegistry.playS2C().encode(payload);
        PacketHook hook = toClient;
        if (hook != null) {
            hook.deliver(player, payload.method_56479().comp_2242(), data);
        }
    }

    /** Host hook: a C2S packet from the player's connection. */
    @SuppressWarnings("unchecked")
    public static boolean receive(class_3222 player, class_2960 channel, byte[] data) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(channel);
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(channel, data);
        if (handler == null || payload == null) {
            return false;
        }
        handler.receive(payload, new Context(player.method_5682(), player));
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }

    @FunctionalInterface
    public interface PacketHook {
        void deliver(class_3222 player, class_2960 channel, byte[] data);
    }
}
