// Stand-in for Cobblemon's PotentialAbilityType: marks an ability slot as common or hidden.
package com.cobblemon.mod.common.api.abilities;

public interface PotentialAbilityType {
}
