/*
 * Registers /infoteam, which hands the work to InfoTeam.display. The bare form passes the sender
 * as both arguments, while the form with a "playerTarget" argument passes the resolved target
 * first and the sender second.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;

import fr.mirator.ucgeneralfabric.GUI.InfoTeam;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_3222;

public class InfoTeamCommand {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    /**
     * The argument node has its own requires on top of the literal's, so the targeted form needs
     * both the infoteam and infoteam.others permission nodes.
     */
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("infoteam")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.infoteam"))
                        .executes(context -> {
                            class_3222 player = context.getSource().method_44023();
                            InfoTeam.display(player, player);
                            return 1;
                        })
                        .then(class_2170.method_9244("playerTarget", class_2186.method_9305())
                                .requires(source -> Permissions.check(source, "ucgeneralfabric.infoteam.others"))
                                .executes(context -> {
                            class_3222 target = class_2186.method_9315(context, "playerTarget");
                            class_3222 sender = context.getSource().method_44023();
                            InfoTeam.display(target, sender);
                            return 1;
                        }))
        );
    }
}
