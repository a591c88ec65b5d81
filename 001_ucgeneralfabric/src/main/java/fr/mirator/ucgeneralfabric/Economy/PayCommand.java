/*
 * Registers /payer <player> <amount>, which moves a whole positive amount from the sender's
 * balance to another player's through EconomyUtils. The handler first checks that the amount is
 * above zero and that the target is not the sender. It then checks that the sender can cover the
 * amount and that the target's name resolves to a UUID. Only then is the sender debited and the
 * target credited; the sender gets a confirmation, the transfer is logged and the target is
 * notified through ProxyMessage. Name suggestions come from Main.playerNames.
 */
package fr.mirator.ucgeneralfabric.Economy;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.mirator.ucgeneralfabric.Database.RequestPlayerUUID;
import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Proxy.ProxyMessage;
import fr.mirator.ucgeneralfabric.Utils.FormatUtil;

import java.math.BigDecimal;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class PayCommand {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, info, environment) -> {
            registerCommand(dispatcher);
        });
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("payer")
                        .requires(source -> source.method_9259(0))
                        .executes(context -> {
                            // Running it with no arguments only prints the usage line.
                            context.getSource().method_45068(class_2561.method_43470("§c§l ✖ §cUsage : /payer <joueur> <montant>"));
                            return 1;
                        })
                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    // Suggestions are matched case-insensitively against what has
                                    // been typed and skip the sender's own name. Typing "al"
                                    // offers "Alex" but not "Steve", and Alex is never offered to
                                    // Alex.
                                    String input = builder.getRemaining().toLowerCase();
                                    String currentPlayer = context.getSource().method_44023().method_5477().getString();
                                    for (String playerName: Main.playerNames) {
                                        if (!playerName.equalsIgnoreCase(currentPlayer) && playerName.toLowerCase().startsWith(input)) {
                                            builder.suggest(playerName);
                                        }
                                    }
                                    return builder.buildFuture();
                                })
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            String targetName = StringArgumentType.getString(context, "player");
                                            int amount = IntegerArgumentType.getInteger(context, "amount");

                                            // Zero and negative amounts are rejected first, so the
                                            // debit below always takes a positive amount from the
                                            // sender.
                                            if (amount <= 0) {
                                                context.getSource().method_45068(class_2561.method_43470("§c§l ✖ §cLe montant doit être supérieur à zéro."));
                                                return 1;
                                            }

                                            // The self-payment test compares the typed name with
                                            // the source's name while ignoring case, so "alex"
                                            // typed by Alex is refused.
                                            if (targetName.equalsIgnoreCase(context.getSource().method_9214())) {
                                                context.getSource().method_45068(class_2561.method_43470("§c§l ✖ §cVous ne pouvez pas vous envoyer de l'argent à vous-même."));
                                                return 1;
                                            }

                                            class_3222 sender = context.getSource().method_44023();
                                            UUID senderUUID = sender.method_5667();

                                            // The sender must hold at least the amount. With a
                                            // balance of 100, paying 150 is refused, while paying
                                            // 100 is allowed and leaves zero. This check runs
                                            // before the target lookup, so an unknown name typed
                                            // by a sender short of money reports the missing
                                            // funds.
                                            if (EconomyUtils.getBalance(senderUUID).compareTo(BigDecimal.valueOf(amount)) < 0) {
                                                sender.method_43496(class_2561.method_43470("§c§l ✖ §cVous n'avez pas les fonds pour effectuer cette action."));
                                                return 1;
                                            }

                                            UUID targetUUID = RequestPlayerUUID.getPlayerUUID(targetName);
                                            if (targetUUID == null) {
                                                sender.method_43496(class_2561.method_43470("§c§l ✖ §cImpossible de trouver le joueur "+targetName+"§c."));
                                                return 1;
                                            }

                                            // The debit comes before the credit, and both use a
                                            // BigDecimal built from the same int amount.
                                            EconomyUtils.removeMoney(senderUUID, BigDecimal.valueOf(amount));
                                            EconomyUtils.addMoney(targetUUID, BigDecimal.valueOf(amount));
                                            sender.method_43496(class_2561.method_43470("§a§l ✔ §aVous venez d'envoyer §f$" + FormatUtil.numberFormat(amount) +" §aà §f" + targetName + "§a."));
                                            Main.LOGGER.info("[Economy] " + sender.method_5477().getString() + " vient d'envoyer " + amount + " a " + targetName);

                                            //Message au joueur

                                            ProxyMessage.sendMessageToPlayerAnotherServer(sender, targetName, "§a§l ✔ §f" + sender.method_5477().getString() + " §avient de vous envoyer §f$" + FormatUtil.numberFormat(amount) + "§a.");

                                            // Every path, refusals included, returns 1.
                                            return 1;
                                        })
                                )
                        )
        );
    }
}
