// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the code and the host use.
package net.minecraft;

public final class class_2246 {
    private static final class_2378<class_2248> BLOCKS = new class_2378<>(null, null);

    private class_2246() {
    }

    /** AIR: what every unset position holds. */
    public static final class_2248 field_10124 = register("air", new class_2248());
    /** STONE: a plain solid block (ground for the host). */
    public static final class_2248 field_10340 = register("stone", new class_2248());
    /** BARRIER. */
    public static final class_2248 field_10499 = register("barrier", new class_2248());
    /** BEACON. */
    public static final class_2248 field_10327 = register("beacon", new class_2248());
    /** FURNACE: has a FACING property and a furnace block entity. */
    public static final class_2248 field_10181 = register("furnace", new class_3865());
    /** SHULKER_BOX: its block entity holds 27 slots. */
    public static final class_2248 field_10603 = register("shulker_box", new class_2480());

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(BLOCKS, class_2960.method_60656(path), block);
    }

    /** The id of a vanilla block, for toString; other (mod) blocks print as their class. */
    static String idOf(class_2248 block) {
        class_2960 id = BLOCKS.method_10221(block);
        return id != null ? id.toString() : block.getClass().getSimpleName();
    }
}
