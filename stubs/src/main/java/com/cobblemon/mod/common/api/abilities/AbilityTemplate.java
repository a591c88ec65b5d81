// Stand-in for Cobblemon's AbilityTemplate: an ability by its lowercase name (equal when names are equal).
package com.cobblemon.mod.common.api.abilities;

public final class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AbilityTemplate t && t.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
