/*
 * Registers a permission-gated command that shows the raw data of the item in the caller's main
 * hand. register() hooks registerCommand() into Fabric's command registration event. The executor
 * then runs one chain of checks: is the hand empty, does the item serialize to a compound, and is
 * that compound empty. Each failed check sends a red or yellow message and stops. Otherwise the
 * compound is turned into formatted text and sent under a header. Every branch returns 1, so
 * Brigadier reports success even when nothing was shown.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5455;

public class NBTItemInfoCommand {

    /**
     * Must be called during mod setup, before the server builds its command tree. The callback
     * then runs registerCommand on every dispatcher the server creates.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("nbtitem-info")
                .requires(source -> Permissions.check(source, "ucgeneralfabric.nbtiteminfo"))
                .executes(context -> {
                    class_2168 source = context.getSource();
                    class_3222 player = source.method_9207();

                    class_1799 stack = player.method_6047();
                    // An empty stack is caught first, because serializing it would give nothing
                    // useful to show.
                    if (stack.method_7960()) {
                        source.method_9226(() ->
                                class_2561.method_43470("Tu ne tiens rien dans ta main principale.")
                                        .method_27692(class_124.field_1061), false);
                        return 1;
                    }
                    // The serialization at 41 takes this registry view, obtained from the player's
                    // world, so entries that point into registries can be written out.
                    class_5455 provider = player.method_37908().method_30349();
                    class_2520 nbt = stack.method_57358(provider);

                    // The pattern match both tests the type and binds compound. Any result that is
                    // not a compound ends here with the "cannot read" message.
                    if (!(nbt instanceof class_2487 compound)) {
                        source.method_9226(() ->
                                class_2561.method_43470("Impossible de lire le NBT de l'item.")
                                        .method_27692(class_124.field_1061), false);
                        return 1;
                    }

                    // A compound with no entries gets its own message, which embeds the item's
                    // display name between two yellow text parts.
                    if (compound.method_33133()) {
                        source.method_9226(() ->
                                class_2561.method_43470("L'item ")
                                        .method_27692(class_124.field_1054)
                                        .method_10852(stack.method_7964().method_27661().method_27692(class_124.field_1065))
                                        .method_10852(class_2561.method_43470(" n'a aucun NBT.")
                                                .method_27692(class_124.field_1054)), false);
                        return 1;
                    }

                    // The compound is turned into formatted text once, and that text is reused
                    // inside the supplier below.
                    class_2561 pretty = class_2512.method_32270(compound);

                    // The header ends in a newline so the dump starts on its own line under it.
                    source.method_9226(() ->
                            class_2561.method_43470("=== NBT de l'item ===\n")
                                    .method_27692(class_124.field_1065)
                                    .method_10852(pretty.method_27661()
                                            .method_27692(class_124.field_1080)), false);
                    return 1;
                }));
    }
}
