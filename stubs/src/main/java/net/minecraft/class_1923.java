// Stand-in for Minecraft's ChunkPos (intermediary class_1923): the x/z of a 16x16 chunk column.
package net.minecraft;

public class class_1923 {
    /** x. */
    public final int field_9181;
    /** z. */
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1923 p && p.field_9181 == field_9181 && p.field_9180 == field_9180;
    }

    @Override
    public int hashCode() {
        return 31 * field_9181 + field_9180;
    }

    @Override
    public String toString() {
        return "[" + field_9181 + ", " + field_9180 + "]";
    }
}
