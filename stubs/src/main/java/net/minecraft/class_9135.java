// Stand-in for Minecraft's PacketCodecs (intermediary class_9135): the primitive codecs the mods use.
package net.minecraft;

public interface class_9135 {
    /** VAR_LONG. */
    class_9139<class_2540, Long> field_48551 = class_9139.method_56438((value, buf) -> buf.method_10791(value), class_2540::method_10792);
}
