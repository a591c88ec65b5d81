// Stand-in for Minecraft's ClientWorld (intermediary class_638): a client-side overworld with no server.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638() {
        super(null, class_1937.field_25179, true, new class_5455());
    }
}
