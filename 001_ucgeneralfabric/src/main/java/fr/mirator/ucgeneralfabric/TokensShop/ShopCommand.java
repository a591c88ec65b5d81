/*
 * Registers two command names, shop and boutique, that both open GUIShopPrincipal for the calling
 * player once the source passes the ucgeneralfabric.open.shop permission check. The registration
 * is hooked to Fabric's CommandRegistrationCallback, so it is redone each time commands are
 * registered.
 */
package fr.mirator.ucgeneralfabric.TokensShop;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import fr.mirator.ucgeneralfabric.TokensShop.GUI.GUIShopPrincipal;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public class ShopCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(buildOpenShopLiteral("shop"));

        dispatcher.register(buildOpenShopLiteral("boutique"));
    }

    private static LiteralArgumentBuilder<class_2168> buildOpenShopLiteral(String name) {
        return class_2170.method_9247(name)
                .requires(source -> Permissions.check(source, "ucgeneralfabric.open.shop"))
                .executes(ctx -> {
                    // The result of method_9207 is the player passed to GUIShopPrincipal.open;
                    // returning 1 reports a single success to Brigadier.
                    class_3222 player = ctx.getSource().method_9207();
                    GUIShopPrincipal.open(player);
                    return 1;
                });
    }
}
