/*
 * Registers /tokens with get, add and remove subcommands on top of the TokensShopBDD token store.
 * Each level has its own permission node. Sending /tokens alone prints the usage line. get reads a
 * balance, add and remove change it and report the new total returned by the store. add also tells
 * the player: directly if they are on this server, otherwise through ProxyMessage.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Proxy.ProxyMessage;
import fr.mirator.ucgeneralfabric.TokensShop.TokensShopBDD;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TokensCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("tokens")
                .requires(src -> Permissions.check(src, "ucgeneralfabric.tokens.shop", true))
                .then(class_2170.method_9247("get")
                        .requires(src -> Permissions.check(src, "ucgeneralfabric.tokens.get", true))
                        .executes(ctx -> {
                            // The source's name is the key for the caller's own balance.
                            String self = ctx.getSource().method_9214();
                            int tokens = TokensShopBDD.getTokensNumber(self);
                            // Feedback here uses false, while the admin lookups and changes below
                            // use true, so those results are also sent to other operators.
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Tes tokens: ")
                                    .method_27692(class_124.field_1080)
                                    .method_10852(class_2561.method_43470(String.valueOf(tokens))
                                            .method_27692(class_124.field_1065)), false);
                            return 1;
                        })
                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                .executes(ctx -> {
                                    String player = StringArgumentType.getString(ctx, "player");
                                    int tokens = TokensShopBDD.getTokensNumber(player);
                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Tokens de ")
                                            .method_27692(class_124.field_1080)
                                            .method_10852(class_2561.method_43470(player).method_27692(class_124.field_1075))
                                            .method_10852(class_2561.method_43470(": " + tokens).method_27692(class_124.field_1065)), true);
                                    return 1;
                                }))
                )
                .then(class_2170.method_9247("add")
                        .requires(src -> Permissions.check(src, "ucgeneralfabric.tokens.add", 2))
                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 1000000))
                                        .executes(ctx -> {
                                            String playerName = StringArgumentType.getString(ctx, "player");
                                            int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                            // The store returns the new balance after the
                                            // addition, and that value is shown as the total.
                                            int total = TokensShopBDD.addTokensNumber(playerName, amount);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Ajout de ")
                                                    .method_27692(class_124.field_1080)
                                                    .method_10852(class_2561.method_43470(String.valueOf(amount)).method_27692(class_124.field_1065))
                                                    .method_10852(class_2561.method_43470(" tokens à ").method_27692(class_124.field_1080))
                                                    .method_10852(class_2561.method_43470(playerName).method_27692(class_124.field_1075))
                                                    .method_10852(class_2561.method_43470(". Total: ").method_27692(class_124.field_1080))
                                                    .method_10852(class_2561.method_43470(String.valueOf(total)).method_27692(class_124.field_1065)), true);

                                            // The name is looked up only among players on this
                                            // server. The result is null when they are elsewhere
                                            // or offline.
                                            class_3222 player = Main.SERVER.method_3760().method_14566(playerName);

                                            if (player != null) {
                                                player.method_43496(class_2561.method_43470("§bVous venez de recevoir §fx"+amount+" §bTokens."));
                                                player.method_43496(class_2561.method_43470("§bTokens total : §f"+total));
                                            } else if (!Main.SERVER.method_3760().method_14571().isEmpty()) {
                                                // The first online player is the sender given to
                                                // ProxyMessage. With nobody online here, no notice
                                                // can be forwarded.
                                                ProxyMessage.sendMessageToPlayerAnotherServer(Main.SERVER.method_3760().method_14571().getFirst(), playerName, "§bVous venez de recevoir §fx"+amount+" §bTokens.");
                                                // The amount and the total go as two separate
                                                // forwarded messages, the same as the two local
                                                // messages at 440 and 441.
                                                ProxyMessage.sendMessageToPlayerAnotherServer(Main.SERVER.method_3760().method_14571().getFirst(), playerName, "§bTokens total : §f"+total);
                                            }

                                            return 1;
                                        })))
                )
                .then(class_2170.method_9247("remove")
                        .requires(src -> Permissions.check(src, "ucgeneralfabric.tokens.remove", 2))
                        .then(class_2170.method_9244("player", StringArgumentType.word())
                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 1000000))
                                        .executes(ctx -> {
                                            String player = StringArgumentType.getString(ctx, "player");
                                            int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                            // Like add, this shows the total returned by the
                                            // store. No message goes to the affected player.
                                            int total = TokensShopBDD.removeTokensNumber(player, amount);
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Retrait de ")
                                                    .method_27692(class_124.field_1080)
                                                    .method_10852(class_2561.method_43470(String.valueOf(amount)).method_27692(class_124.field_1065))
                                                    .method_10852(class_2561.method_43470(" tokens à ").method_27692(class_124.field_1080))
                                                    .method_10852(class_2561.method_43470(player).method_27692(class_124.field_1075))
                                                    .method_10852(class_2561.method_43470(". Total: ").method_27692(class_124.field_1080))
                                                    .method_10852(class_2561.method_43470(String.valueOf(total)).method_27692(class_124.field_1065)), true);
                                            return 1;
                                        })))
                )
                .executes(ctx -> {
                    ctx.getSource().method_9226(() -> class_2561.method_43470("Usage: ")
                            .method_27692(class_124.field_1054)
                            .method_10852(class_2561.method_43470("/tokens get [player], /tokens add <player> <amount>, /tokens remove <player> <amount>")
                                    .method_27692(class_124.field_1080)), false);
                    return 1;
                })
        );
    }
}
