// Stand-in for Cobblemon's ElementalType (with the ElementalTypes registry folded in): the 18 types by name.
package com.cobblemon.mod.common.api.types;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ElementalType {
    private static final Map<String, ElementalType> ALL = new LinkedHashMap<>();

    static {
        for (String name : "normal fire water grass electric ice fighting poison ground flying psychic bug rock ghost dragon dark steel fairy".split(" ")) {
            ALL.put(name, new ElementalType(name));
        }
    }

    private final String name;

    private ElementalType(String name) {
        this.name = name;
    }

    /** Lowercase name, e.g. "fire". */
    public String getName() {
        return name;
    }

    public static ElementalType get(String name) {
        return ALL.get(name.toLowerCase());
    }
}
