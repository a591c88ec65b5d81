/*
 * Refuses the item with registry id cobbreeding:pokemon_egg by making canInsert return false
 * before its own checks run. Every other item gets the original result.
 */
package fr.mirator.ucgeneralfabric.mixin;

import net.minecraft.class_1736;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1736.class)
public abstract class ShulkerEggCancel {

    @Inject(method = "canInsert", at = @At("HEAD"), cancellable = true)
    private void cancelPokemonEgg(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {

        // on check si l'item est un oeuf de Pokémon
        class_1792 item = stack.method_7909();

        class_2960 id = class_7923.field_41178.method_10221(item);

        // The match ignores case, so any casing of that id is refused too.
        if (id.toString().equalsIgnoreCase("cobbreeding:pokemon_egg")) {
            cir.setReturnValue(false); // on met false comme retour
            cir.cancel(); // on cancel l'evenement
        }
    }
}
