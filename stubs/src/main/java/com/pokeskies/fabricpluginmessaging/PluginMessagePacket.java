// Stand-in for FabricPluginMessaging's PluginMessagePacket: a proxy plugin message (raw bytes) on the plugin
// channel; the codec writes the bytes as they are.
package com.pokeskies.fabricpluginmessaging;

import java.util.Arrays;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PluginMessagePacket implements class_8710 {
    public static final class_8710.class_9154<PluginMessagePacket> CHANNEL_ID =
            new class_8710.class_9154<>(FabricPluginMessaging.BUNGEE_CHANNEL);

    public static final class_9139<class_2540, PluginMessagePacket> CODEC = class_9139.method_56438(
            (value, buf) -> {
                for (byte b : value.data) {
                    buf.writeByte(b);
                }
            },
            buf -> {
                byte[] bytes = new byte[buf.readableBytes()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = buf.readByte();
                }
                return new PluginMessagePacket(bytes);
            });

    private final byte[] data;

    public PluginMessagePacket(byte[] data) {
        this.data = data;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return CHANNEL_ID;
    }

    /** A copy, so listeners cannot affect each other. */
    public byte[] getData() {
        return data.clone();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PluginMessagePacket other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
