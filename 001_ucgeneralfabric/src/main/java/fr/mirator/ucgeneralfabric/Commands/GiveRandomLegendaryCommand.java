/*
 * Registers a permission-gated command that gives a named player one random legendary or mythical
 * Pokémon. executeGive resolves the player, then filters every implemented species by creating a
 * level-1 test instance and keeping those flagged legendary or mythical. It picks one species
 * uniformly and builds a fresh Pokémon from properties parsed from the species identifier. It sets
 * three distinct random IVs to 31 and adds the Pokémon to the player's party. Results go to
 * standard output, to the target, and to the sender when the sender is a player.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class GiveRandomLegendaryCommand {
    /**
     * Each call adds another listener to the registration event, so call it once at startup; the
     * command is built whenever that event supplies a dispatcher.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommand(dispatcher);
        });
    }

    /**
     * Only the node carrying the "pseudo" player argument has an executes, so the bare literal
     * alone cannot be run.
     */
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(
                class_2170.method_9247("ucgeneralfabric-legendarygiverandom")

                        .requires(source -> Permissions.check(source, "ucgeneralfabric.legendarygiverandom"))
                        .then(class_2170.method_9244("pseudo", class_2186.method_9305())
                                .executes(context -> executeGive(context))
                        )
        );
    }

    private static int executeGive(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        class_3222 targetPlayer;

        try {
            // Resolution can throw, for example when no online player matches; any exception is
            // reported to the source and yields 0.
            targetPlayer = class_2186.method_9315(context, "pseudo");
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Le joueur spécifié est introuvable."));
            return 0;
        }

        // Filtrage des espèces légendaires
        List<Species> legendaries = PokemonSpecies.INSTANCE.getSpecies().stream()
                .filter(Species::getImplemented)
                .filter(species -> {
                    // A throwaway level-1 instance is created only to read the legendary/mythical
                    // flags. Any Throwable, not just Exception, drops that species instead of
                    // aborting the whole stream.
                    try {
                        Pokemon p = species.create(1);
                        return p.isLegendary() || p.isMythical();
                    } catch (Throwable t) {
                        return false;
                    }
                })
                .toList();

        // With no matching species the command stops here and returns 0 before nextInt, which
        // would throw on a bound of 0.
        if (legendaries.isEmpty()) {
            source.method_9213(class_2561.method_43470("Aucun Pokémon légendaire trouvé !"));
            return 0;
        }

        // Choix aléatoire
        Species chosen = legendaries.get(new Random().nextInt(legendaries.size()));
        // The given Pokémon is rebuilt from properties parsed from the identifier string, not
        // reused from the filter's level-1 instance.
        PokemonProperties chosenProps = PokemonProperties.Companion.parse(chosen.getResourceIdentifier().toString());
        Pokemon pokemon = chosenProps.create();

        // Boosts d'IVs (3 IV aléatoires à 31)
        List<Stat> stats = Arrays.asList(
                Stats.HP, Stats.ATTACK, Stats.DEFENCE,
                Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED
        );
        // Arrays.asList gives a fixed-size list whose elements can still be set, so shuffle works
        // on it. For example, after a shuffle to [SPEED, HP, DEFENCE, …], those three stats get
        // 31, and the other three keep the IVs rolled at creation.
        Collections.shuffle(stats);
        for (int i = 0; i < 3; i++) {
            pokemon.setIV(stats.get(i), 31);
        }

        // Ajout au stockage du joueur
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(targetPlayer);
        // The Pokémon is added to the target's party store, looked up through the global storage.
        party.add(pokemon);

        // Feedback

        System.out.println("§a" + pokemon.getSpecies().getName() + " donné à " + targetPlayer.method_5477().getString() + (pokemon.getShiny() ? " §e(SHINY)" : "") + ". Pokemon UUID: " + pokemon.getUuid());

        targetPlayer.method_43496(class_2561.method_43470("§fVous venez de recevoir " + pokemon.getSpecies().getName() + "."));
        // The confirmation with the shiny tag is sent only when the source's entity is a player,
        // so console runs get just the standard-output line.
        if (source.method_9228() instanceof class_3222) {
            source.method_44023().method_43496(class_2561.method_30163("§a" + pokemon.getSpecies().getName() + " donné à " + targetPlayer.method_5477().getString() + (pokemon.getShiny() ? " §e(SHINY)" : "") + "."));
        }

        return 1; // succès
    }

}
