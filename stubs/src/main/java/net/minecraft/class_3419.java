// Stand-in for Minecraft's SoundCategory (intermediary class_3419): the categories the mods play sounds in.
package net.minecraft;

public enum class_3419 {
    /** MASTER */ field_15250("master"),
    /** PLAYERS */ field_15248("players");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
