// Stand-in for Minecraft's BlockHitResult (intermediary class_3965): the block a player clicked and the face hit.
package net.minecraft;

public class class_3965 {
    private final class_243 pos;
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.pos = pos;
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    /** getBlockPos. */
    public class_2338 method_17777() {
        return blockPos;
    }

    /** getSide. */
    public class_2350 method_17780() {
        return side;
    }

    @Override
    public String toString() {
        return "BlockHitResult{" + blockPos + " " + side + " at " + pos + (insideBlock ? " inside" : "") + "}";
    }
}
