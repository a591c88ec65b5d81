// Stand-in for Minecraft's ShaderProgram (intermediary class_5944): a named shader.
package net.minecraft;

public final class class_5944 {
    private final String name;

    class_5944(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
