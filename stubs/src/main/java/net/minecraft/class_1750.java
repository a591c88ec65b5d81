// Stand-in for Minecraft's ItemPlacementContext (intermediary class_1750): who places what, where.
package net.minecraft;

/**
 * Unlike the game's ItemPlacementContext, this extends no usage context and only prints its
 * fields.
 */
public class class_1750 {
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    @Override
    public String toString() {
        return "ItemPlacementContext{" + player.method_5477().getString() + " " + hand + " " + stack + " " + hit + "}";
    }
}
