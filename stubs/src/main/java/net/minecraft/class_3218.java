// Stand-in for Minecraft's ServerWorld (intermediary class_3218): a server-side world (see class_1937 for the
// host-facing members).
package net.minecraft;

import java.util.ArrayList;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_3215 chunkManager = new class_3215(this);

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key, false, server.method_30611());
    }

    /** getChunkManager. */
    public class_3215 method_14178() {
        return chunkManager;
    }

    /** iterateEntities: a snapshot of every entity in the world (players included), in spawn order. */
    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities.values());
    }

    /** One game tick: chunks load and unload around the players, then the world ticks. */
    @Override
    public void tick() {
        chunkManager.tick();
        super.tick();
    }

    @Override
    public String toString() {
        return "ServerLevel[" + method_27983().method_29177() + "]";
    }
}
