// Stand-in for Cobblemon's Stats enum (Kotlin companion exposes PERMANENT: the six stats that have IVs/EVs).
package com.cobblemon.mod.common.api.pokemon.stats;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.class_2561;

public enum Stats implements Stat {
    HP("HP"), ATTACK("Attack"), DEFENCE("Defence"), SPECIAL_ATTACK("Special Attack"),
    SPECIAL_DEFENCE("Special Defence"), SPEED("Speed"), EVASION("Evasion"), ACCURACY("Accuracy");

    public static final Companion Companion = new Companion();

    private final String displayName;

    Stats(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public class_2561 getDisplayName() {
        // A fixed English literal in this stub; Cobblemon's stats give translatable text.
        return class_2561.method_43470(displayName);
    }

    public static final class Companion {
        private Companion() {}

        public Set<Stat> getPERMANENT() {
            return Set.copyOf(EnumSet.of(HP, ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED));
        }
    }
}
