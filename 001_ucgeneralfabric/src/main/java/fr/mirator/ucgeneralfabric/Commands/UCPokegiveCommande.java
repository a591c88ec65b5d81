/*
 * Registers a permission-gated "pokegive-uc" command that takes a target player and a Cobblemon
 * properties string, builds a Pokémon from those properties and adds it to that player's party.
 * register() only hooks registerCommand into Fabric's command-registration event, and executeGive
 * does the work each time the command runs. Legendary, mythical, Ultra Beast and paradox species
 * first get three distinct random stats set to an IV of 31. Standard output and the receiver each
 * get a message, and so does the sender when its source entity is a class_3222.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.command.argument.PokemonPropertiesArgumentType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.mirator.ucgeneralfabric.Utils.PokemonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class UCPokegiveCommande {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    /**
     * requires() is checked before any argument is parsed, so a source without
     * ucgeneralfabric.ucpokegive cannot run the command. Only the form with both arguments has
     * executes(), so "pokegive-uc" alone or with just a player is rejected by the dispatcher.
     */
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("pokegive-uc")
                        .requires(source -> Permissions.check(source, "ucgeneralfabric.ucpokegive"))
                        .then(class_2170.method_9244("pseudo", class_2186.method_9305())
                                .then(class_2170.method_9244("properties", PokemonPropertiesArgumentType.Companion.properties())
                                        .executes(context -> executeGive(context))
                                )
                        )
        );
    }

    /**
     * If either argument lookup throws CommandSyntaxException, the method leaves before any
     * Pokémon is created or given.
     */
    private static int executeGive(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 targetPlayer = class_2186.method_9315(context, "pseudo");
        PokemonProperties properties = PokemonPropertiesArgumentType.Companion.getPokemonProperties(context, "properties");

        Pokemon pokemon = properties.create();

        // Légendaires, fabuleux, ultra-chimères et paradoxes : 3 IV aléatoires à 31
        if (pokemon.isLegendary() || pokemon.isUltraBeast() || pokemon.isMythical() || PokemonUtils.isParadox(pokemon.getSpecies().getName())) {
            // Arrays.asList gives a fixed-size list, which shuffle accepts because it only swaps
            // elements. Taking the first three after shuffling picks three distinct stats.
            // Example: an order of [SPEED, HP, DEFENCE, …] sets Speed, HP and Defence to 31, and
            // the other IVs keep what create() gave them.
            List<Stat> stats = Arrays.asList(Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED);
            Collections.shuffle(stats);
            for (int i = 0; i < 3; i++) {
                pokemon.setIV(stats.get(i), 31);
            }
        }

        // The party is looked up for the target player, so the Pokémon goes to that player and not
        // to the sender.
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(targetPlayer);
        party.add(pokemon);

        // The console line adds the Pokémon's UUID, which the player messages leave out. The §
        // sequences are Minecraft formatting codes.
        System.out.println("§a" + pokemon.getSpecies().getName() + " donné à " + targetPlayer.method_5477().getString()
                + (pokemon.getShiny() ? " §e(SHINY)" : "")
                + ". Pokemon UUID: " + pokemon.getUuid());
        targetPlayer.method_43496(class_2561.method_43470("§fVous venez de recevoir " + pokemon.getSpecies().getName() + "."));

        // Any other source, including one with no entity, gets no confirmation beyond the console
        // line.
        if (source.method_9228() instanceof class_3222) {
            source.method_44023().method_43496(class_2561.method_30163("§a" + pokemon.getSpecies().getName()
                    + " donné à " + targetPlayer.method_5477().getString()
                    + (pokemon.getShiny() ? " §e(SHINY)" : "")
                    + "."));
        }

        // Brigadier takes this int as the command result. Every path that reaches here returns 1.
        return 1;
    }
}
