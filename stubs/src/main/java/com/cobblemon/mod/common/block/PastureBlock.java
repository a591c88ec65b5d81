// Stand-in for Cobblemon's PastureBlock: a two-block-tall block owned by its placer; the lower half holds the
// PokemonPastureBlockEntity, the upper half (placed with it) has none.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;

public class PastureBlock extends class_2248 implements class_2343 {
    /** Cobblemon's PART property (lower or upper half), as a flag. */
    private static final class_2769<Boolean> UPPER = new class_2769<>("upper");

    public PastureBlock() {
        method_9590(method_9564().method_11657(UPPER, false));
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return state.method_11654(UPPER) ? null : new PokemonPastureBlockEntity(pos, state);
    }

    /** onPlaced: the upper half goes on top, and the player who places the pasture owns it. */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        world.method_8501(pos.method_10093(class_2350.field_11036), state.method_11657(UPPER, true));
        if (placer instanceof class_1657 player && world.method_8321(pos) instanceof PokemonPastureBlockEntity pasture) {
            pasture.setOwner(player.method_5667(), player.method_5477().getString());
        }
    }
}
