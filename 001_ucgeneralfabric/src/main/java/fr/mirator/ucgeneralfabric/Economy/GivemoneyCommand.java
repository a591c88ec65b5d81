/*
 * Registers /givemoney <player> <amount>, which credits a positive amount to a player's balance.
 * For a negative amount it debits the balance instead, without letting it drop below zero. The
 * target is resolved by name through RequestPlayerUUID, and the money moves through EconomyUtils,
 * except for the clamp to zero, which calls the economy service directly. When a player runs the
 * command they get a confirmation, and a credit also notifies the target through ProxyMessage;
 * each successful run is logged.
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

public class GivemoneyCommand {

    public static void register() {
        // The command is hooked into Fabric's command registration event, so it is added whenever
        // the server builds its command dispatcher.
        CommandRegistrationCallback.EVENT.register((dispatcher, info, environment) -> {
            registerCommand(dispatcher);
        });
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        // The level-2 check on the root node also covers both arguments under it. Running the
        // command with no arguments only prints the usage line.
        dispatcher.register(
                class_2170.method_9247("givemoney")
                        .requires(source -> source.method_9259(2))
                        .executes(context -> {
                            context.getSource().method_45068(class_2561.method_43470("§c§l ✖ §cUsage : /givemoney <joueur> <montant>"));
                            return 1;
                        })
                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    // It offers every name in Main.playerNames without filtering
                                    // on what has been typed, unlike /payer.
                                    for (String playerName : Main.playerNames) {
                                        builder.suggest(playerName);
                                    }
                                    return builder.buildFuture();
                                })
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer())
                                        .executes(context -> {
                                            String[] args = context.getInput().split(" ");
                                            String targetName = StringArgumentType.getString(context, "player");
                                            int amount = IntegerArgumentType.getInteger(context, "amount");

                                            // Brigadier has already parsed both arguments. This
                                            // check further demands that the raw input split on
                                            // single spaces gives exactly three pieces (command,
                                            // name, amount), and otherwise answers with the usage
                                            // line.
                                            if(!(args.length == 3)) {
                                                context.getSource().method_45068(class_2561.method_43470("§c§l ✖ §cUsage : /givemoney <joueur> <montant>"));
                                                return 1;
                                            }

                                            // An unknown name comes back as null and stops the
                                            // command before any balance is touched.
                                            UUID targetUUID = RequestPlayerUUID.getPlayerUUID(targetName);
                                            if (targetUUID == null) {
                                                context.getSource().method_45068(class_2561.method_43470("§c§l ✖ §cImpossible d'envoyer / retirer la somme de " + amount + " au joueur " + targetName + " joueur introuvable."));
                                                return 1;
                                            }

                                            // The sign only picks the branch below, and the
                                            // magnitude is what moves: -50 and 50 both give a
                                            // value of 50.
                                            BigDecimal value = BigDecimal.valueOf(Math.abs(amount));
                                            class_3222 playerSender = context.getSource().method_44023();

                                            //Si $ négatif
                                            if (amount < 0) {
                                                // A debit larger than the balance empties it rather
                                                // than going negative. With a balance of 30, -50
                                                // sets it to zero; with 80, -50 removes 50 and
                                                // leaves 30.
                                                BigDecimal currentBalance = EconomyUtils.getBalance(targetUUID);
                                                if (currentBalance.compareTo(value) >= 0) {
                                                    EconomyUtils.removeMoney(targetUUID, value);
                                                } else {
                                                    Main.economyService.setBalance(targetUUID, BigDecimal.ZERO, EconomyUtils.CURRENCY);
                                                }

                                                //Pour soi
                                                if (playerSender instanceof class_3222) {
                                                    // The confirmation goes out only when the source is
                                                    // a player. From the console the instanceof test
                                                    // fails, and only the log line records the debit.
                                                    playerSender.method_43496(class_2561.method_43470("§a§l ✔ §aVous venez de retirer §f$-" + FormatUtil.numberFormat(value) + " §aà §f" + targetName + "§a."));
                                                }
                                                // The log keeps the signed amount, for example -50,
                                                // while the chat line shows the magnitude after a
                                                // minus sign.
                                                Main.LOGGER.info("[Givemoney] " + targetName + " vient d'être débité de " + amount);
                                            //si $ positif
                                            } else {
                                                // Zero also lands in this branch. It adds nothing,
                                                // yet still gets a confirmation and a log line.
                                                EconomyUtils.addMoney(targetUUID, value);

                                                //Pour soi
                                                if (playerSender instanceof class_3222) {
                                                    // The target's notice sits inside the same player
                                                    // check, so a credit made from the console reaches
                                                    // the target with no message.
                                                    playerSender.method_43496(class_2561.method_43470("§a§l ✔ §aVous venez d'envoyer §f$" + FormatUtil.numberFormat(value) + " §aà §f" + targetName + "§a."));
                                                    //Pour le joueur
                                                    ProxyMessage.sendMessageToPlayerAnotherServer(playerSender, targetName, "§a§l ✔ §aVous venez de recevoir §f$" + FormatUtil.numberFormat(amount) + "§a.");
                                                }
                                                Main.LOGGER.info("[Givemoney] " + targetName + " vient de recevoir " + amount);
                                            }

                                            // Every path, failures included, returns 1, so the
                                            // result does not tell success from error.
                                            return 1;


                                        })
                                )
                        )
        );
    }
}
