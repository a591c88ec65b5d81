/*
 * Stops a Pokémon from being tethered to a pasture block when NBTTagUtil reports it unbreedable.
 * The tether call then returns false before its body runs, and the player gets a red chat message
 * naming the species.
 */
package fr.mirator.ucgeneralfabric.mixin;

import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Utils.NBTTagUtil;

import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PokemonPastureBlockEntity.class)
public abstract class CancelUnbreedPasture {

    @Inject(
            method = "tether",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cancelUnbreedable(class_3222 player,
                                   Pokemon pokemon,
                                   class_2350 dir,
                                   CallbackInfoReturnable<Boolean> cir) {
        // A breedable Pokémon falls through, and the original tether runs unchanged. For an
        // unbreedable one, setReturnValue alone ends the call, because the injection is
        // cancellable.
        if (!NBTTagUtil.isPokemonBreedable(pokemon)) {
            cir.setReturnValue(false);
            player.method_43496(class_2561.method_43470("§c" + pokemon.getSpecies().getName() + " est unbreedable et ne peut pas être placé dans le pâturage."));
        }
    }
}
