// Stand-in for Cobblemon's Priority: subscriber order for event observables, highest first.
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
