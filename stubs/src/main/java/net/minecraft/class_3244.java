// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): a joined player's connection; the
// host passes it to join/disconnect callbacks.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    /** player. */
    public final class_3222 field_14140;
    private final MinecraftServer server;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    @Override
    public String toString() {
        return "ServerPlayNetworkHandler[" + field_14140.method_7334().getName() + " on " + server + "]";
    }
}
