// Stand-in for Cobblemon's CobblemonBlocks: the pasture block.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.block.PastureBlock;

import net.minecraft.class_2248;

public final class CobblemonBlocks {
    public static final class_2248 PASTURE = new PastureBlock();

    private CobblemonBlocks() {}
}
