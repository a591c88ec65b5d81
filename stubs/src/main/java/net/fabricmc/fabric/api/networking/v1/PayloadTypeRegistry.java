// Stand-in for Fabric API's PayloadTypeRegistry: payload id -> codec, one registry per direction (play S2C / C2S).
// Stand-in helpers (not Fabric API): isRegistered/encode/decode turn payloads into bytes and back through the
// registered codec, for ServerPlayNetworking / ClientPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_2540> PLAY_S2C = new PayloadTypeRegistry<>("S2C");
    private static final PayloadTypeRegistry<class_2540> PLAY_C2S = new PayloadTypeRegistry<>("C2S");

    private final String side;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry<class_2540> playS2C() {
        return PLAY_S2C;
    }

    public static PayloadTypeRegistry<class_2540> playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> class_8710.class_9154<T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + id + " is already registered!");
        }
        return id;
    }

    public boolean isRegistered(class_2960 id) {
        return codecs.containsKey(id);
    }

    /** The payload's bytes, written by the codec registered for its id. */
    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + id + " is not registered for play " + side);
        }
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        byte[] data = new byte[buf.readableBytes()];
        for (int i = 0; i < data.length; i++) {
            data[i] = buf.readByte();
        }
        return data;
    }

    /** The payload read from the bytes by the codec registered for the id, or null if the id is unknown. */
    @SuppressWarnings("unchecked")
    public class_8710 decode(class_2960 id, byte[] data) {
        class_9139<class_2540, ? extends class_8710> codec = (class_9139<class_2540, ? extends class_8710>) codecs.get(id);
        if (codec == null) {
            return null;
        }
        class_2540 buf = new class_2540();
        for (byte b : data) {
            buf.writeByte(b);
        }
        return codec.decode(buf);
    }
}
