// Stand-in for Cobblemon's CobblemonItems: the items the mods name, registered under "cobblemon:<path>" in the item
// registry (the pasture as the block item of CobblemonBlocks.PASTURE).
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.item.PokemonItem;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    /**
     * These fields look up whatever the item registry already holds under each id instead of
     * creating and registering the items as Cobblemon's own CobblemonItems does; an id that nobody
     * registered gives the registry's default entry, air.
     */
    public static final class_1792 POKE_BALL = item("poke_ball");
    public static final class_1792 GREAT_BALL = item("great_ball");
    public static final class_1792 ULTRA_BALL = item("ultra_ball");
    public static final class_1792 MASTER_BALL = item("master_ball");
    public static final class_1792 PREMIER_BALL = item("premier_ball");
    public static final class_1792 LUXURY_BALL = item("luxury_ball");
    public static final class_1792 CITRINE_BALL = item("citrine_ball");
    public static final class_1792 VERDANT_BALL = item("verdant_ball");
    public static final class_1792 ROSEATE_BALL = item("roseate_ball");
    public static final class_1792 SLATE_BALL = item("slate_ball");
    public static final class_1792 AZURE_BALL = item("azure_ball");
    public static final class_1792 HEAL_BALL = item("heal_ball");
    public static final class_1792 SPORT_BALL = item("sport_ball");
    public static final class_1792 NET_BALL = item("net_ball");
    public static final class_1792 DIVE_BALL = item("dive_ball");
    public static final class_1792 REPEAT_BALL = item("repeat_ball");
    public static final class_1792 TIMER_BALL = item("timer_ball");
    public static final class_1792 QUICK_BALL = item("quick_ball");
    public static final class_1792 BEAST_BALL = item("beast_ball");
    public static final class_1792 POKEDEX_RED = item("pokedex_red");
    public static final class_1792 POKEDEX_YELLOW = item("pokedex_yellow");
    public static final class_1792 POKEDEX_GREEN = item("pokedex_green");
    public static final class_1792 POKEDEX_BLUE = item("pokedex_blue");
    public static final class_1792 POKEDEX_PINK = item("pokedex_pink");
    public static final class_1792 POKEDEX_BLACK = item("pokedex_black");
    public static final class_1792 POKEDEX_WHITE = item("pokedex_white");
    public static final PokemonItem POKEMON_MODEL = register("pokemon_model", new PokemonItem(new class_1792.class_1793()));
    public static final class_1792 PASTURE = register("pasture", new class_1747(CobblemonBlocks.PASTURE, new class_1792.class_1793()));

    private CobblemonItems() {}

    /** A plain item: the registry's entry for the id (the same object however the id is reached). */
    private static class_1792 item(String path) {
        return class_7923.field_41178.method_10223(class_2960.method_60655("cobblemon", path));
    }

    private static <T extends class_1792> T register(String path, T item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", path), item);
    }
}
