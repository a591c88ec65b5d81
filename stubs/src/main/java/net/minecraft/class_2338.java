// Stand-in for Minecraft's BlockPos (intermediary class_2338): an immutable integer block position.
package net.minecraft;

public class class_2338 {
    private final int x;
    private final int y;
    private final int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX. */
    public int method_10263() {
        return x;
    }

    /** getY. */
    public int method_10264() {
        return y;
    }

    /** getZ. */
    public int method_10260() {
        return z;
    }

    /** add(dx, dy, dz). */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(x + dx, y + dy, z + dz);
    }

    /** down(). */
    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    /** offset(Direction): the neighbour on that side. */
    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.offsetX, direction.offsetY, direction.offsetZ);
    }

    /** toImmutable(): positions here are always immutable. */
    public class_2338 method_10062() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
