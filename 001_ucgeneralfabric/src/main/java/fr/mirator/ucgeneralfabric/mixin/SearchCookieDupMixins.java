/*
 * Logs tracked items a player can see each time a screen is opened for them. After
 * openHandledScreen returns, the work is handed to Main.schedulerMiraidon. If a screen was opened,
 * each slot of the player's current handler is checked with SearchCookieDupUtils.isTrackedItem,
 * and SearchCookieDupLimiter decides whether to log it. Accepted entries are written through
 * SearchCookieDupBDD with the player name, server name, position, item name, count, slot index,
 * and whether the slot belongs to the player's own inventory.
 */
package fr.mirator.ucgeneralfabric.mixin;

import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.SearchCookiesDup.SearchCookieDupBDD;
import fr.mirator.ucgeneralfabric.SearchCookiesDup.SearchCookieDupLimiter;
import fr.mirator.ucgeneralfabric.SearchCookiesDup.SearchCookieDupUtils;

import java.util.OptionalInt;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_3908;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_3222.class)
public abstract class SearchCookieDupMixins {

    @Shadow @Final private static Logger field_13975;

    @Inject(method = "openHandledScreen", at = @At("TAIL"))
    private void onOpenContainer(class_3908 factory, CallbackInfoReturnable<OptionalInt> cir) {
        Main.schedulerMiraidon.execute(() -> {
            class_3222 player = (class_3222) (Object) this;
            OptionalInt syncIdOptional = cir.getReturnValue();
            // An empty result means no screen was opened, so nothing is scanned.
            if (syncIdOptional.isEmpty()) return;

            class_1703 handler = player.field_7512;
            if (handler == null) return;

            // A handler can mix container slots with the player's own slots; the inventory test
            // below tells them apart.
            for (class_1735 slot : handler.field_7761) {
                class_1799 stack = slot.method_7677();
                if (SearchCookieDupUtils.isTrackedItem(stack,10)) {
                    // Only entries the limiter accepts reach the database. The position string is
                    // built after this check, so it takes no part in the limiter's decision.
                    if (SearchCookieDupLimiter.canLog(player.method_5477().getString(), ServerNameConfig.INSTANCE.server_name, stack.method_7964().getString(),
                            stack.method_7947(), slot.method_34266())){
                        // on vérif si le slot est dans l'inventaire du joueur ou inventaire du container
                        String invName;
                        // The test compares by identity: a slot counts as PLAYER_INV only when it
                        // is backed by the very same inventory object the player returns.
                        if (slot.field_7871 == player.method_31548()) {
                            invName = "PLAYER_INV";
                        } else {
                            invName = "CONTAINER_INV";
                        }
                        // The coordinates are doubles joined as text, for example "x:10.5 y:64.0
                        // z:-3.2".
                        String coordonnee = "x:" + player.method_23317() + " y:" + player.method_23318() + " z:" + player.method_23321();
                        SearchCookieDupBDD.insertSearchDUP(player.method_5477().getString(), ServerNameConfig.INSTANCE.server_name, coordonnee, stack.method_7964().getString(), stack.method_7947(), slot.method_34266(), invName);
                    }
                }
            }
        });
    }
}
