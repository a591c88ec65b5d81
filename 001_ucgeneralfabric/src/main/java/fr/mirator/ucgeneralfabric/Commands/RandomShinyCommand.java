/*
 * Gives the named player one random shiny Pokémon at level 1. Each run splits every implemented
 * species into a special pool (legendary, mythical or ultra beast) and a regular pool. It draws
 * from the special pool with a 2% chance, or else from the regular pool. Legendary, mythical,
 * ultra beast and paradox results get three perfect IVs and a network-wide announcement through
 * ProxyMessage. The Pokémon is set shiny and added to the target's party. The target gets a chat
 * notice, the log gets a line, and a player who ran the command gets a confirmation.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.mirator.ucgeneralfabric.Proxy.ProxyMessage;
import fr.mirator.ucgeneralfabric.Utils.PokemonUtils;

import java.util.ArrayList;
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

public class RandomShinyCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("pokegive-uc-randomshiny")
                .requires(source -> Permissions.check(source, "ucgeneralfabric.ucpokegive.randomshiny"))
                .then(class_2170.method_9244("pseudo", class_2186.method_9305())
                        .executes(RandomShinyCommand::executeGive)));
    }

    /**
     * Can throw CommandSyntaxException when the "pseudo" argument at 262 does not resolve to a
     * player.
     */
    private static int executeGive(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        class_3222 targetPlayer = class_2186.method_9315(context, "pseudo");

        // Only species marked as implemented can be drawn.
        List<Species> allSpecies = PokemonSpecies.INSTANCE.getSpecies()
                .stream()
                .filter(Species::getImplemented)
                .toList();


        List<Species> specialSpecies = new ArrayList<>();
        List<Species> regularSpecies = new ArrayList<>();

        // Every call builds a level-1 Pokémon for every implemented species, just to read its
        // flags. The split is never cached.
        for (Species species : allSpecies) {
            Pokemon p = species.create(1);
            if (p.isLegendary() || p.isMythical() || p.isUltraBeast()) {
                specialSpecies.add(species);
            } else {
                regularSpecies.add(species);
            }
        }

        // Math.random() is in [0, 1), so the test at 285 passes about 2% of the time.
        double chance = Math.random();
        Species chosenSpecies;

        // If the special pool is empty, even a winning roll falls through to the regular pool.
        if (chance <= 0.02 && !specialSpecies.isEmpty()) {
            // 2% : pioche parmi les spéciaux
            Collections.shuffle(specialSpecies);
            chosenSpecies = specialSpecies.get(0);
        } else {
            // 98% : pioche parmi les normaux
            Collections.shuffle(regularSpecies);
            chosenSpecies = regularSpecies.get(0);
        }

        Pokemon pokemon = chosenSpecies.create(1);
        // This check also includes paradox species, which the pool split at 275 ignores. A paradox
        // species drawn from the regular pool still gets the IV bonus and the announcement.
        if (pokemon.isLegendary() || pokemon.isUltraBeast() || pokemon.isMythical() || PokemonUtils.isParadox(pokemon.getSpecies().getName())) {
            // Arrays.asList gives a fixed-size list that can still be shuffled. After the shuffle,
            // the first three entries are three distinct stats.
            List<Stat> stats = Arrays.asList(Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED);
            Collections.shuffle(stats);
            for (int i = 0; i < 3; i++) {
                pokemon.setIV(stats.get(i), 31);
            }
            ProxyMessage.sendMessageToAllPlayers(targetPlayer, "\uE120 §e" + targetPlayer.method_5477().getString() + " §fvient de recevoir un §e" + pokemon.getSpecies().getName() + "§f dans un §eCookie Random Shiny§f.");
        }

        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(targetPlayer);
        // Shiny is set before the Pokémon goes into the party, so it is stored as shiny.
        pokemon.setShiny(true);
        party.add(pokemon);

        // getShiny() is already true at this point, so the log line always ends with the (SHINY)
        // tag.
        System.out.println("§a" + pokemon.getSpecies().getName() + " donné à " + targetPlayer.method_5477().getString() + (pokemon.getShiny() ? " §e(SHINY)" : "") + ".");
        targetPlayer.method_43496(class_2561.method_43470("§fVous venez de recevoir " + pokemon.getSpecies().getName() + "."));

        // Only a player source gets the confirmation. The console gets only the log line from 309.
        if (source.method_9228() instanceof class_3222) {
            source.method_44023().method_43496(class_2561.method_30163("§a" + pokemon.getSpecies().getName() + " donné à " + targetPlayer.method_5477().getString() + (pokemon.getShiny() ? " §e(SHINY)" : "") + "."));
        }

        return 1;
    }
}
