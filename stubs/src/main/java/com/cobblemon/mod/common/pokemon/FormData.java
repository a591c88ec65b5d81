// Stand-in for Cobblemon's FormData: a species form (only the standard one here) with its ability pool.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.AbilityPool;

public class FormData {
    private final AbilityPool abilities;

    public FormData(AbilityPool abilities) {
        this.abilities = abilities;
    }

    public AbilityPool getAbilities() {
        return abilities;
    }
}
