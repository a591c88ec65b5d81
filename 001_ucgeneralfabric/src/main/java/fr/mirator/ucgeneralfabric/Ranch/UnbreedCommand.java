/*
 * Registers "unbreed <playerName> <slot>", which lets a permitted source mark a Pokémon in an
 * online player's party as not breedable. The playerName argument suggests the names of all online
 * players. The slot, from 1 to 6, becomes a zero-based index into that player's Cobblemon party.
 * The change is written as isBreedable = false in the Pokémon's persistent data and then announced
 * through its getAnyChangeObservable. Errors are sent to the source through method_9213, and every
 * path returns 1.
 */
package fr.mirator.ucgeneralfabric.Ranch;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class UnbreedCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("unbreed")
                        .requires(Permissions.require("ucgeneralfabric.unbreed"))
                        .then(
                                class_2170.method_9244("playerName", StringArgumentType.string())
                                        .suggests((context, builder) -> {
                                            MinecraftServer server = context.getSource().method_9211();
                                            for (class_3222 player : server.method_3760().method_14571()) {
                                                builder.suggest(player.method_5477().getString());
                                            }
                                            return builder.buildFuture();
                                        })
                                        .then(
                                                class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                                        .executes(context -> {
                                                            String playerTargetName = StringArgumentType.getString(context, "playerName");
                                                            // Example: slot 3 becomes index 2.
                                                            int slot = IntegerArgumentType.getInteger(context, "slot") - 1;

                                                            class_2168 source = context.getSource();
                                                            MinecraftServer server = source.method_9211();

                                                            // The name is looked up among online players only; a
                                                            // null result sends a failure naming the requested
                                                            // player.
                                                            class_3222 targetPlayer = server.method_3760().method_14566(playerTargetName);
                                                            if (targetPlayer == null) {
                                                                source.method_9213(class_2561.method_43470("§cLe joueur '" + playerTargetName + "' est introuvable ou hors ligne."));
                                                                return 1;
                                                            }

                                                            // The target player's party is read and changed, not
                                                            // the caller's.
                                                            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(targetPlayer);

                                                            // The index is checked against the party size
                                                            // because the party can report fewer than six
                                                            // entries.
                                                            if (slot < 0 || slot >= party.size()) {
                                                                source.method_9213(class_2561.method_43470("§cLe slot indiqué est invalide."));
                                                                return 1;
                                                            }

                                                            Pokemon pokemon = party.get(slot);
                                                            // An empty slot within the party size comes back as
                                                            // null and is reported instead of being changed.
                                                            if (pokemon == null) {
                                                                source.method_9213(class_2561.method_43470("§cAucun Pokémon trouvé dans le slot indiqué."));
                                                                return 1;
                                                            }

                                                            // Writes false under the key isBreedable in the
                                                            // Pokémon's persistent data.
                                                            pokemon.getPersistentData().method_10556("isBreedable", false);
                                                            // Emits the Pokémon on its change observable after
                                                            // the write, so subscribers receive it with the new
                                                            // flag already set.
                                                            pokemon.getAnyChangeObservable().emit(pokemon);

                                                            // The confirmation goes out through method_45068,
                                                            // while the earlier failures use method_9213.
                                                            source.method_45068(class_2561.method_43470("§a" + pokemon.getSpecies().getName() + " de " + playerTargetName + " est maintenant unbreedable."));
                                                            return 1;
                                                        })
                                        )
                        )
        );

    }

}
