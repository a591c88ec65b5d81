/*
 * Caps block entities at 100 per chunk when a player places a block: a block-use callback finds
 * where the held block would go and, if that block carries a block entity and the chunk is already
 * full, messages the player and fails the use; any other use passes through.
 */
package fr.mirator.ucgeneralfabric.LimitTilesEntity;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2561;
import net.minecraft.class_2818;
import net.minecraft.class_3218;

public class TilesEntityListeners {

    /**
     * The check is a strict less-than, so a chunk holding 99 still accepts one more and a chunk
     * holding 100 refuses.
     */
    private static final int MAX_BLOCK_ENTITIES_PER_CHUNK = 100;

    public static void onPlayerBlockPose() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_2338 pos = hitResult.method_17777().method_10093(hitResult.method_17780());
            class_1799 stack = player.method_5998(hand);
            class_1792 item = stack.method_7909();

            if (item instanceof class_1747 blockItem) {
                class_2248 block = blockItem.method_7711();
                boolean isBlockEntityBlock = block instanceof class_2343;

                if (isBlockEntityBlock && !canPlaceBlockEntity((class_3218) world, pos)) {
                    player.method_7353(class_2561.method_43470("§cUn chunk ne peut contenir que " + MAX_BLOCK_ENTITIES_PER_CHUNK + " blocks d'entité maximum."), false);
                    return class_1269.field_5814;
                }
            }
            return class_1269.field_5811;
        });
    }

    private static boolean canPlaceBlockEntity(class_3218 world, class_2338 pos) {
        class_2818 chunk = world.method_8500(pos);
        // Counts every block entity the chunk already holds, of any type, not only the ones
        // players placed.
        int currentCount = chunk.method_12214().size();

        return currentCount < MAX_BLOCK_ENTITIES_PER_CHUNK;
    }
}
