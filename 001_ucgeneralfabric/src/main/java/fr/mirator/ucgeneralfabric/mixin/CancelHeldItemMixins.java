/*
 * Stops a Pokémon's held-item swap when its owner is online and the stack the owner holds has an
 * id outside the allowed prefixes. In that case it returns an empty stack and sends the owner a
 * red chat warning.
 */
package fr.mirator.ucgeneralfabric.mixin;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Pokemon.class)
public abstract class CancelHeldItemMixins {

    @Inject(method = "swapHeldItem", cancellable = true, at = @At("HEAD"))
    private void onPlayerSwapHeldItem(class_1799 stack, boolean decrement, CallbackInfoReturnable<class_1799> cir) {
        Pokemon pokemon = (Pokemon) (Object) this;

        class_3222 player = pokemon.getOwnerPlayer();
        // A Pokémon with no owner player online skips the check, so the swap runs as normal.
        if (player == null) return;

        class_1799 itemGive = player.method_6047();
        class_2960 id = class_7923.field_41178.method_10221(itemGive.method_7909());
        String itemName = id.toString();

        // An id passes if it starts with cobblemon, mega_showdown or simpletms, or contains _log
        // anywhere: minecraft:oak_log passes, minecraft:diamond is refused. An empty held stack is
        // never refused.
        if (!itemName.startsWith("cobblemon") && !itemName.startsWith("mega_showdown") && !itemName.contains("_log") && !itemName.startsWith("simpletms") && !itemGive.method_7960()) {
            cir.setReturnValue(class_1799.field_8037);
            cir.cancel();
            player.method_43496(class_2561.method_43470("§cLes Pokémon ne peuvent tenir que des objets Cobblemon."));
        }
    }
}
