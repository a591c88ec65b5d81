// Stand-in for Minecraft's DimensionType (intermediary class_2874): only identifies the dimension in logs.
package net.minecraft;

public class class_2874 {
    private final String name;

    class_2874(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DimensionType[" + name + "]";
    }
}
