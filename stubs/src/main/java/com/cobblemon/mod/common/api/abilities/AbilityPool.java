// Stand-in for Cobblemon's AbilityPool: a species' possible abilities grouped by priority (common, then hidden).
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AbilityPool {
    private final Map<Priority, List<PotentialAbility>> mapping = new EnumMap<>(Priority.class);

    public void add(Priority priority, PotentialAbility ability) {
        mapping.computeIfAbsent(priority, p -> new ArrayList<>()).add(ability);
    }

    public Map<Priority, List<PotentialAbility>> getMapping() {
        return mapping;
    }
}
