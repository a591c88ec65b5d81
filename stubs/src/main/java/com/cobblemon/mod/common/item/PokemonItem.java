// Stand-in for Cobblemon's PokemonItem: the item that pictures a Pokémon; from() gives a stack named after it.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.CobblemonItems;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

public class PokemonItem extends class_1792 {
    public PokemonItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_1799 from(Pokemon pokemon) {
        class_1799 stack = new class_1799(CobblemonItems.POKEMON_MODEL);
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(pokemon.getSpecies().getName()));
        return stack;
    }
}
