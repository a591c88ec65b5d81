// Stand-in for Cobblemon's Nature (with the Natures list folded in): the 25 natures.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Random;

public final class Nature {
    static final List<String> NAMES = List.of("hardy", "lonely", "brave", "adamant", "naughty", "bold", "docile", "relaxed",
            "impish", "lax", "timid", "hasty", "serious", "jolly", "naive", "modest", "mild", "quiet", "bashful", "rash",
            "calm", "gentle", "sassy", "careful", "quirky");

    private final String name;

    Nature(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Translation key, e.g. "cobblemon.nature.adamant". */
    public String getDisplayName() {
        return "cobblemon.nature." + name;
    }

    public static Nature byName(String name) {
        // A new Nature per call, without equals; Cobblemon returns one shared instance per name.
        return NAMES.contains(name.toLowerCase()) ? new Nature(name.toLowerCase()) : null;
    }

    static Nature random(Random random) {
        return new Nature(NAMES.get(random.nextInt(NAMES.size())));
    }
}
