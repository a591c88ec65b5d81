// Stand-in for Cobblemon's CommonAbilityType (Kotlin object): a regular ability slot.
package com.cobblemon.mod.common.api.abilities;

public final class CommonAbilityType implements PotentialAbilityType {
    public static final CommonAbilityType INSTANCE = new CommonAbilityType();

    private CommonAbilityType() {}
}
