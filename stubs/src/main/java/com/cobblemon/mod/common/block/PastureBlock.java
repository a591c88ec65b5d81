// Stand-in for Cobblemon's PastureBlock: a block whose block entity is a PokemonPastureBlockEntity, owned by its placer.
package com.cobblemon.mod.common.block;

import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public class PastureBlock extends class_2248 implements class_2343 {
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new PokemonPastureBlockEntity(pos, state);
    }

    /** onPlaced: the player who places the pasture owns it. */
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        if (placer instanceof class_1657 player && world.method_8321(pos) instanceof PokemonPastureBlockEntity pasture) {
            pasture.setOwner(player.method_5667(), player.method_5477().getString());
        }
    }
}
