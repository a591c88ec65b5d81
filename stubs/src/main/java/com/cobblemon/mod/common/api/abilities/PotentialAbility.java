// Stand-in for Cobblemon's PotentialAbility: an ability a species can have, and which kind of slot it is in.
package com.cobblemon.mod.common.api.abilities;

public class PotentialAbility {
    private final AbilityTemplate template;
    private final PotentialAbilityType type;

    public PotentialAbility(AbilityTemplate template, PotentialAbilityType type) {
        this.template = template;
        this.type = type;
    }

    public AbilityTemplate getTemplate() {
        return template;
    }

    public PotentialAbilityType getType() {
        return type;
    }
}
