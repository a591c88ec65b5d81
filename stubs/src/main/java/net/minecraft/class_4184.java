// Stand-in for Minecraft's Camera (intermediary class_4184): the render camera; the host places it with method_19322.
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0, 0, 0);

    /** getPos. */
    public class_243 method_19326() {
        return pos;
    }

    /** setPos. */
    public void method_19322(class_243 pos) {
        this.pos = pos;
    }
}
