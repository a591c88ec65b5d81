/*
 * Admin command that charges a player a fixed amount and, if the balance covers it, runs an
 * arbitrary console command for them. The arguments parse in order: the target, an amount of at
 * least 1, then the rest of the line as the command. The balance is read through EconomyUtils and
 * compared. Only after the debit does the command run, with %player% substituted. A shortfall is
 * reported to both the player and the issuer, and nothing is debited.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.mirator.ucgeneralfabric.Economy.EconomyUtils;
import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Utils.FormatUtil;

import java.math.BigDecimal;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Commande admin: vérifie le solde et exécute la commande console si ça passe.
 * /ucgeneralfabric-excommandifmoney <player> <amount> <admin-command...>
 * Le placeholder %player% dans la commande admin est remplacé par le nom du joueur.
 */
public class ExCommandIfMoneyCommand {
    /**
     * Hooks into the registration callback, so the command is added each time the dispatcher is
     * built.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    public static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("ucgeneralfabric-excommandifmoney")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.excommandifmoney"))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("moneyNeeded", IntegerArgumentType.integer(1))
                                        .then(class_2170.method_9244("adminCommand", StringArgumentType.greedyString())
                                                .executes(ctx -> {
                                                    class_3222 target = class_2186.method_9315(ctx, "player");
                                                    int moneyNeeded = IntegerArgumentType.getInteger(ctx, "moneyNeeded");
                                                    String adminCommand = StringArgumentType.getString(ctx, "adminCommand");

                                                    BigDecimal balance = EconomyUtils.getBalance(target.method_5667());

                                                    // An exact balance passes: 500 held against 500
                                                    // needed is accepted and leaves 0.
                                                    if (balance.compareTo(BigDecimal.valueOf(moneyNeeded)) >= 0) {
                                                        // Retire l'argent puis exécute la commande d'admin
                                                        EconomyUtils.removeMoney(target.method_5667(), BigDecimal.valueOf(moneyNeeded));

                                                        // Remplacement simple du placeholder
                                                        String cmd = adminCommand.replace("%player%", target.method_5477().getString());

                                                        // The command runs with the source from
                                                        // Main.SERVER.method_3739(), not with the admin's
                                                        // own source.
                                                        Main.SERVER.method_3734().method_44252(Main.SERVER.method_3739(), cmd);

                                                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                                                                "§7[Crate Spécial] Prix : " + moneyNeeded + " Joueur : " + target.method_5477().getString() + "."
                                                        ), true);

                                                        // The player sees the amount formatted by
                                                        // FormatUtil, while the issuer's log line shows the
                                                        // raw integer.
                                                        target.method_43496(class_2561.method_43470("§aVous venez d'être débité de §f"+ FormatUtil.numberFormat(moneyNeeded)+"$§a"));
                                                    } else {
                                                        target.method_43496(class_2561.method_43470("§cVous n'avez pas assez d'argent."));
                                                        target.method_43496(class_2561.method_43470("§cMontant requis : §f"+FormatUtil.numberFormat(moneyNeeded)+"$§c."));
                                                        // The issuer gets the raw BigDecimal balance,
                                                        // unformatted, to compare with the required amount.
                                                        ctx.getSource().method_9213(class_2561.method_43470(
                                                                "Le joueur " + target.method_5477().getString() +
                                                                        " n'a pas assez d'argent. Solde: " + balance
                                                        ));
                                                    }
                                                    // Returns 1 in both branches, so an insufficient
                                                    // balance is reported by message and not as a
                                                    // command failure.
                                                    return 1;
                                                })
                                        )
                                )
                        )
        );
    }
}
