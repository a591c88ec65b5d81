// Stand-in for Minecraft's WorldChunk (intermediary class_2818): one chunk's block states and block entities.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2818 {
    private final class_1923 pos;
    final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    class_2818(class_1923 pos) {
        this.pos = pos;
    }

    /** getPos. */
    public class_1923 method_12004() {
        return pos;
    }

    /** getBlockEntities: position -> block entity, for this chunk only. */
    public Map<class_2338, class_2586> method_12214() {
        return blockEntities;
    }
}
