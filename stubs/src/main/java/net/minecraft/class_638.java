// Stand-in for Minecraft's ClientWorld (intermediary class_638): a client-side overworld with no server; its blocks are the chunks the host hands it from the server's world (receiveChunks).
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() {
        super(null, class_1937.field_25179, true, new class_5455());
    }

    /** Host: the chunks the server sent of its world (shared, so later block changes show as the game's updates do). */
    public void receiveChunks(class_1937 from) {
        chunks.clear();
        chunks.putAll(from.chunks);
    }
}
