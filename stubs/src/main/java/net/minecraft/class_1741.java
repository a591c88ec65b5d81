// Stand-in for Minecraft's ArmorMaterial (intermediary class_1741): only its identity is used here.
package net.minecraft;

public final class class_1741 {
    private final String name;

    class_1741(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
