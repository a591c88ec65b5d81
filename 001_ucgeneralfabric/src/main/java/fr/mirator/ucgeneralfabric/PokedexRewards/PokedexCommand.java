/*
 * Registers the permission-gated pokedex-rewards command, which opens the reward menu for the
 * player who runs it.
 */
package fr.mirator.ucgeneralfabric.PokedexRewards;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Objects;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

public class PokedexCommand
{
    public static void register()
    {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher)
    {
        dispatcher.register(
        class_2170.method_9247("pokedex-rewards")
                .requires(src -> Permissions.check(src, "ucgeneralfabric.pokedexrewards"))
                .executes(ctx ->
                {
                    // requireNonNull makes the command fail with an exception when the command
                    // source has no player.
                    PokedexGUI.display(Objects.requireNonNull(ctx.getSource().method_44023()));
                    return 1;
                })
        );
    }
}
