/*
 * Adds the /openarceusplates command through the Fabric registration callback, so the node exists
 * only once that event fires. A run looks up the player behind the command source and passes it to
 * ArceusPlatesGUI.open. Any other source is ignored.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;

import fr.mirator.ucgeneralfabric.GUI.ArceusPlatesGUI;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

/**
 * /openarceusplates opens ArceusPlatesGUI for the player who runs it; the console gets nothing.
 */
public class OpenArceusPlatesCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("openarceusplates")
                .requires(source -> Permissions.check(source, "ucgeneralfabric.openarceusplates"))
                .executes(context -> {
                    // method_44023 gives null when the source is not a player, for example the
                    // console.
                    class_3222 player = context.getSource().method_44023();
                    if (player != null) {
                        ArceusPlatesGUI.open(player);
                    }
                    // Returns 1 even when no menu was opened.
                    return 1;
                }));
    }
}
