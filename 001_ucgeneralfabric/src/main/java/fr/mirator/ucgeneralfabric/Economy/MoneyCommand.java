/*
 * Registers /money, which shows the caller's own balance, and /money <player>, which looks a
 * player up by name through RequestPlayerUUID and shows that player's balance. Both forms read
 * through EconomyUtils.getBalance, so when no economy service is loaded every balance reads as
 * zero. The base node uses the level-0 check, while the player argument needs level 2, so only the
 * second form is restricted.
 */
package fr.mirator.ucgeneralfabric.Economy;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.mirator.ucgeneralfabric.Database.RequestPlayerUUID;
import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Utils.FormatUtil;

import java.math.BigDecimal;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class MoneyCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, info, environment) -> {
            registerCommand(dispatcher);
        });
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("money")
                        .requires(source -> source.method_9259(0))
                        .executes(context -> {
                            // This form reads the balance of whoever ran it, so it depends on the
                            // source being a player; it never consults the name lookup.
                            class_3222 player = context.getSource().method_9207();
                            UUID playerUUID = player.method_5667();
                            BigDecimal playerBalance = EconomyUtils.getBalance(playerUUID);
                            player.method_43496(class_2561.method_43470("§7Balance: §a$" + FormatUtil.numberFormat(playerBalance)));
                            return 1;
                        })

                        // /money joueur
                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                .requires(source -> source.method_9259(2))
                                .suggests((context, builder) -> {
                                    // Suggestions list every name in Main.playerNames with no
                                    // prefix filter, and only sources passing the level-2 check on
                                    // this node reach them.
                                    for (String playerName : Main.playerNames) {
                                        builder.suggest(playerName);
                                    }
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    String targetName = StringArgumentType.getString(context, "player");
                                    class_3222 sender = context.getSource().method_44023();

                                    // The name is resolved through RequestPlayerUUID rather than
                                    // taken from an online player. A failed lookup returns null
                                    // and is answered with an error instead of a balance.
                                    UUID targetUUID = RequestPlayerUUID.getPlayerUUID(targetName);
                                    if (targetUUID == null) {
                                        context.getSource().method_45068(class_2561.method_43470("§c§l ✖ §cImpossible de charger la monnaie de " + targetName + " joueur introuvable."));
                                        return 1; // Échec : joueur non trouvé
                                    }

                                    BigDecimal playerBalance = EconomyUtils.getBalance(targetUUID);
                                    class_2561 balance = class_2561.method_43470("§7Balance de " + targetName + " : §a$" + FormatUtil.numberFormat(playerBalance));
                                    // The console has no player, so it gets the balance as a command reply.
                                    if (sender != null) sender.method_43496(balance); else context.getSource().method_45068(balance);

                                    // Both outcomes return 1, so the result cannot tell a missing
                                    // player from a shown balance.
                                    return 1; // Succès
                                })
                        )
        );
    }
}
