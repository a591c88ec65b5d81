/*
 * May spawn a Meltan next to a furnace right after each call to craftRecipe inside the furnace
 * tick. The stack in output slot 2 is matched by registry id against MeltanFurnaceConfig's
 * accepted list, then a one-in-chance roll decides. On success, a Pokemon object is built only to
 * roll shininess against Cobblemon's shiny rate. Its species, level and shiny flag then go into a
 * properties string that creates the real entity. The two static fields fix the species and level
 * for both steps.
 */
package fr.mirator.ucgeneralfabric.mixin;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Config.MeltanFurnaceConfig;

import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3865;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2609.class)
public abstract class MeltanFurnaceCookMixin {

    /**
     * The species name is used lowercased for the registry lookup and unchanged in the properties
     * string.
     */
    private static String pokemonName = "Meltan";

    /**
     * The level given to the spawned Pokémon.
     */
    private static int level = 40;

    @Inject(
            method = {"tick"},
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/block/entity/AbstractFurnaceBlockEntity;craftRecipe(Lnet/minecraft/registry/DynamicRegistryManager;Lnet/minecraft/recipe/RecipeEntry;Lnet/minecraft/util/collection/DefaultedList;I)Z",
                    shift = At.Shift.AFTER
            )
    )
    private static void onCraftRecipe(class_1937 world, class_2338 pos, class_2680 state, class_2609 blockEntity, CallbackInfo ci) {
        // The return value of craftRecipe is ignored, so the check runs whenever slot 2 is
        // non-empty after the call.
        class_1799 output = blockEntity.method_5438(2);
        if (!output.method_7960()) {
            class_2960 id = class_7923.field_41178.method_10221(output.method_7909());
            if (MeltanFurnaceConfig.INSTANCE.itemCuitAccepte.contains(id.toString())) {

                int chance = MeltanFurnaceConfig.INSTANCE.chance;
                if(rollChance(chance)){
                    Pokemon pokemon = new Pokemon();
                    // requireNonNull throws if the lowercased name matches no species, instead of
                    // going on with no species set.
                    pokemon.setSpecies(Objects.requireNonNull(PokemonSpecies.INSTANCE.getByName(pokemonName.toLowerCase())));
                    pokemon.setLevel(level);
                    float shinyRate = Cobblemon.INSTANCE.getConfig().getShinyRate();
                    // With a shiny rate of 8192, the chance is 1 in 8192 per spawn. The flag set
                    // here is the one written into the properties string.
                    if (Math.random() < 1.0 / shinyRate) {
                        pokemon.setShiny(true);
                    }

                    // on prend la direction du four
                    class_2350 facing = state.method_11654(class_3865.field_11104);
                    // Faire spawn le Pokemon un bloc plus loin dans la direction du four
                    class_2338 spawnPos = pos.method_10093(facing);

                    // The spawned entity comes from this properties string, e.g. "species=Meltan
                    // level=40 shiny=false".
                    PokemonEntity entity = PokemonProperties.Companion.parse("species=" + pokemonName + " level=" + level + " shiny=" + pokemon.getShiny()).createEntity(world);

                    // Centres the entity in the block one step along the furnace's facing and
                    // keeps its own yaw and pitch.
                    entity.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 0.5, spawnPos.method_10260() + 0.5, entity.method_36454(), entity.method_36455());
                    // Gives the spawn direction a random angle from 0 up to 360 degrees.
                    entity.method_5841().method_12778(PokemonEntity.getSPAWN_DIRECTION(), entity.method_59922().method_43057() * 360.0F);
                    world.method_8649(entity);
                }
            }
        }
    }

    /**
     * A chance of n succeeds one time in n: with 20, nextInt(20) returns 0 to 19 and only 0 wins.
     * Negative values also never spawn.
     */
    private static boolean rollChance(int chance) {
        if (chance <= 0) return false; // jamais apparaître
        return ThreadLocalRandom.current().nextInt(chance) == 0;
    }
}
