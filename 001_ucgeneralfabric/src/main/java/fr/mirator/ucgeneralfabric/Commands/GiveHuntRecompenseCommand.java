/*
 * Admin command that draws one reward from HuntRecompenseConfig by weighted random choice and runs
 * that reward's console commands for a named player. Each entry's chance is its weight, so the
 * chances need not add up to 100. The chosen entry's commands run in list order with %player%
 * replaced. The player and the issuer are then told the reward name.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.mirator.ucgeneralfabric.Config.HuntRecompenseConfig;

import java.util.Random;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Commande admin: tire au sort une récompense selon les chances configurées
 * et exécute les commandes associées pour un joueur donné.
 *
 * Usage: /ucgeneralfabric-givehuntrecompense <player>
 */
public class GiveHuntRecompenseCommand {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("ucgeneralfabric-givehuntrecompense")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.givehuntrecompense"))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(GiveHuntRecompenseCommand::execute)
                        )
        );
    }

    private static int execute(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();

        class_3222 target;
        try {
            // An unresolvable player is reported and returns 0 instead of letting the exception
            // reach the dispatcher.
            target = class_2186.method_9315(context, "player");
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470("§cLe joueur spécifié est introuvable."));
            return 0;
        }

        // Stops before the draw when there are no rewards, which would otherwise leave a total
        // weight of 0 and nothing to pick.
        if (HuntRecompenseConfig.INSTANCE.rewards.isEmpty()) {
            source.method_9213(class_2561.method_43470("§cAucune récompense n'est configurée."));
            return 0;
        }

        // Tirage pondéré selon les chances
        Random random = new Random();
        double totalWeight = 0.0;
        for (HuntRecompenseConfig.RewardEntry reward : HuntRecompenseConfig.INSTANCE.rewards) {
            totalWeight += reward.chance;
        }

        // r is uniform in [0, totalWeight). With chances 70 and 30 the total is 100, and r = 85
        // exceeds the first running total of 70 but reaches 100, so the second entry wins.
        double r = random.nextDouble() * totalWeight;
        double cumulative = 0.0;
        HuntRecompenseConfig.RewardEntry selected = null;

        for (HuntRecompenseConfig.RewardEntry reward : HuntRecompenseConfig.INSTANCE.rewards) {
            cumulative += reward.chance;
            // The first entry whose running total reaches r wins. List order only decides which
            // slice of the range maps to which entry, not the odds.
            if (r <= cumulative) {
                selected = reward;
                break;
            }
        }

        // selected stays null only if no running total reaches r, and this case is reported as an
        // error with result 0.
        if (selected == null) {
            source.method_9213(class_2561.method_43470("§cErreur : aucune récompense sélectionnée."));
            return 0;
        }

        // Exécuter les commandes
        for (String cmd : selected.commands) {
            String command = cmd.replace("%player%", target.method_5477().getString());
            target.method_5682().method_3734().method_44252(
                    source.method_9211().method_3739(), command
            );
        }

        target.method_7353(class_2561.method_43470("§aVous avez gagné : §e" + selected.name + "§a !"), false);

        // selected is reassigned inside the loop, so it cannot be captured by the feedback lambda.
        // An effectively final copy is made for it.
        HuntRecompenseConfig.RewardEntry finalSelected = selected;
        source.method_9226(() -> class_2561.method_43470("§aRécompense donnée à §e" + target.method_5477().getString() + "§a : §e" + finalSelected.name), true);

        // Returns 1 only after the reward's commands have been dispatched and both messages sent.
        return 1;
    }
}
