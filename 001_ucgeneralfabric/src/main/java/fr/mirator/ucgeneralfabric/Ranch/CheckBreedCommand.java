/*
 * Registers a permission-gated "checkbreed" command, with a "cb" alias, that tells the calling
 * player whether the Pokémon in a given party slot can breed. register hooks
 * CommandRegistrationCallback, so registerCommand runs each time commands are registered. The
 * executor turns the 1–6 argument into a zero-based index, reads the player's Cobblemon party and
 * asks NBTTagUtil.isPokemonBreedable for the answer. Every path returns 1, so a failure reaches
 * the player only as a chat message.
 */
package fr.mirator.ucgeneralfabric.Ranch;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import fr.mirator.ucgeneralfabric.Utils.NBTTagUtil;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class CheckBreedCommand {

    /**
     * Call once during setup; the callback then adds the command to each dispatcher it receives.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {

        LiteralArgumentBuilder<class_2168> command = class_2170.method_9247("checkbreed")
                .requires(Permissions.require("ucgeneralfabric.checkbreed"))
                .then(
                        class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(context -> {
                                    // Brigadier already limits the argument to 1..6, so the index
                                    // here is 0..5; for example, slot 1 becomes index 0.
                                    int slot = IntegerArgumentType.getInteger(context, "slot") - 1;

                                    // Sources whose method_44023 result is not a class_3222, such
                                    // as the console, get no reply.
                                    if (!(context.getSource().method_44023() instanceof class_3222)) return 1;
                                    class_3222 player = context.getSource().method_44023();
                                    PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

                                    // The party can report fewer than six entries, so the index is
                                    // checked against party.size() before party.get is called.
                                    if (slot < 0 || slot >= party.size()) {
                                        player.method_43496(class_2561.method_43470("§cLe slot indiqué est invalide."));
                                        return 1;
                                    }

                                    Pokemon pokemon = party.get(slot);
                                    // A slot inside the party size can still be empty and come
                                    // back as null.
                                    if (pokemon == null) {
                                        player.method_43496(class_2561.method_43470("§cAucun Pokémon trouvé dans le slot indiqué."));
                                        return 1;
                                    }

                                    if (NBTTagUtil.isPokemonBreedable(pokemon)) {
                                        player.method_43496(class_2561.method_43470("§a" + pokemon.getSpecies().getName() + " peut se reproduire."));
                                    } else {
                                        player.method_43496(class_2561.method_43470("§c" + pokemon.getSpecies().getName() + " ne peut pas se reproduire."));
                                    }

                                    return 1;
                                })
                );

        // The built node is kept so the alias can redirect to it.
        LiteralCommandNode<class_2168> mainNode = dispatcher.register(command);

        // The "cb" alias node has its own requirement, checked before the redirect, and then
        // accepts the same slot argument as checkbreed.
        dispatcher.register(class_2170.method_9247("cb")
                .requires(Permissions.require("ucgeneralfabric.checkbreed"))
                .redirect(mainNode));
    }


}
