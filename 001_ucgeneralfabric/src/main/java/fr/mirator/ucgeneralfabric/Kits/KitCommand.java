/*
 * Registers a "kit" command through the Fabric command registration event and sends its execution
 * to KitsGUI.open; register must be called for the command to exist, and the requires predicate
 * keeps it from sources without the "ucgeneralfabric.kit" permission.
 */
package fr.mirator.ucgeneralfabric.Kits;

import com.mojang.brigadier.CommandDispatcher;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

public class KitCommand {
    public static void register() {
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> registerCommand(dispatcher)
        );
    }
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
          class_2170.method_9247("kit")
                  .requires((source) -> Permissions.check(source, "ucgeneralfabric.kit"))
                  .executes(context -> {
                      var entity = context.getSource().method_9228();
                      // Sources with no entity, or with one that is not a class_3222, get no page,
                      // yet the command still returns 1 as its success count.
                      if (entity instanceof class_3222 player) {
                        KitsGUI.open(player);
                      }
                            return 1;
                  }
        ));
    }
}
