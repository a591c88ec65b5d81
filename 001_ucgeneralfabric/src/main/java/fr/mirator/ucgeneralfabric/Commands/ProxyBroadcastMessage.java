/*
 * Registers /bv, which sends a chat text to every player across the proxy. Access is limited to
 * sources at permission level 2 or higher. With no argument it prints the usage line. With a
 * message it converts & colour codes and hands the text to ProxyMessage, using an online player of
 * this server as the carrier. If nobody is online, it fails with an error and returns 0.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Proxy.ProxyMessage;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class ProxyBroadcastMessage {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {

        dispatcher.register(class_2170.method_9247("bv")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                    context.getSource().method_45068(class_2561.method_43470("§cUtilisation : /bv <message>"));
                    return 1;
                })
                .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(context -> {
                            // Every & becomes §, so "&cHello" is sent as "§cHello" and shows in
                            // red. A literal & cannot be kept.
                            String message = StringArgumentType.getString(context, "message")
                                    .replace('&', '§');

                            // The first online player is handed to ProxyMessage with the text.
                            // With nobody online, nothing can go through the proxy.
                            if (Main.SERVER.method_3760().method_14571().isEmpty()) {
                                context.getSource().method_9213(class_2561.method_43470("§cAucun joueur connecté : le message ne peut pas être envoyé."));
                                return 0;
                            }
                            ProxyMessage.sendMessageToAllPlayers(Main.SERVER.method_3760().method_14571().getFirst(), message);
                            return 1;
                        })));
    }
}
