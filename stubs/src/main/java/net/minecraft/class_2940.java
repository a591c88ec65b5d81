// Stand-in for Minecraft's TrackedData (intermediary class_2940): a key into an entity's DataTracker.
package net.minecraft;

public class class_2940<T> {
    private final String name;

    public class_2940(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
