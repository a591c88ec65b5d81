// Stand-in for Cobblemon's Move: a known move, by name.
package com.cobblemon.mod.common.api.moves;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

public class Move {
    private final String displayName;

    public Move(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Keeps dashes, so Baby-Doll Eyes gives baby-dolleyes; Cobblemon's move ids drop them.
     */
    public String getName() {
        return displayName.toLowerCase().replace(" ", "");
    }

    public class_5250 getDisplayName() {
        return class_2561.method_43470(displayName);
    }
}
