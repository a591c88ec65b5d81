/*
 * Builds a display item for a Pokémon, with lore listing level, shiny state, original trainer,
 * gender, nature, ability with a hidden-ability tag and breedability, then IVs with a percentage,
 * EVs and moves. Two local lambdas make the lines that pair a grey, non-italic label with a
 * coloured value. Per-stat IV and EV entries are joined into two indented rows each by
 * buildStatLine, and isHA checks the current ability against the form's ability mapping. The
 * finished lore list is set as the item's field_49632 component.
 */
package fr.mirator.ucgeneralfabric.Utils;

import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.item.PokemonItem;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbilityType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public abstract class PokemonInfo {

    public static class_1799 buildPokemonDisplay(Pokemon pokemon) {
        class_1799 item = PokemonItem.from(pokemon);

        List<class_2561> lore = new ArrayList<>();

        // The label is styled field_1080 and non-italic, and the value field_1075; both arguments
        // are turned into text through toString.
        BiFunction<Object, Object, class_2561> loreLine = (text, value) ->
                class_2561.method_43470(text.toString()).method_27694(
                        style -> style.method_10977(class_124.field_1080).method_10978(false)
                ).method_10852(
                        class_2561.method_43470(value.toString()).method_27694(
                                textStyle -> textStyle.method_10977(class_124.field_1075))
                );

        // Shows "OUI" in field_1060 when the value is true, and "NON" in field_1061 otherwise.
        BiFunction<Object, Boolean, class_2561> booleanLine = (text, value) ->
                class_2561.method_43470(text.toString()).method_27694(
                        style -> style.method_10977(class_124.field_1080).method_10978(false)
                ).method_10852(
                        class_2561.method_43470(value ? "OUI" : "NON").method_27694(
                                textStyle -> textStyle.method_10977(value ? class_124.field_1060 : class_124.field_1061))
                );

        // General
        lore.add(loreLine.apply("Niveau: ", pokemon.getLevel()));
        lore.add(booleanLine.apply("Shiny: ", pokemon.getShiny()));
        lore.add(loreLine.apply("DO: ", pokemon.getOriginalTrainerName()));

        Gender gender = pokemon.getGender();
        // Any gender other than MALE and FEMALE shows "-".
        String genderSymbol = switch (gender) {
            case MALE -> "§b♂";
            case FEMALE -> "§d♀";
            default -> "§f-";
        };
        lore.add(loreLine.apply("Genre: ", genderSymbol));

        // The nature's display name goes through method_43471 rather than method_43470, unlike the
        // other value lines.
        lore.add(class_2561.method_43470("Nature: ").method_27694(
                style -> style.method_10977(class_124.field_1080).method_10978(false)
        ).method_10852(
                class_2561.method_43471(pokemon.getNature().getDisplayName()).method_27694(
                        textStyle -> textStyle.method_10977(class_124.field_1075))
        ));

        // The tag is added only when isHA is true; otherwise the line ends in a trailing space.
        String haTag = (isHA(pokemon)) ? "§8[§bHA§8]" : "";
        String talentName = pokemon.getAbility().getName();
        lore.add(class_2561.method_43470("§7Talent: §b" + talentName + " " + haTag));

        // Relies on NBTTagUtil.isPokemonBreedable, so a Pokémon without an "isBreedable" flag
        // shows OUI.
        lore.add(class_2561.method_43470("§7Breedable §f: " + (NBTTagUtil.isPokemonBreedable(pokemon) ? "§aOUI" : "§cNON")));

        // IVs / EVs
        lore.add(class_2561.method_43470(" "));

        List<class_2561> ivs = new ArrayList<>();
        List<class_2561> evs = new ArrayList<>();

        // Calcul IVs
        int totalIvs = 0;
        // With six permanent stats whose IVs add up to 93, maxIvs is 186 and the rounded
        // percentage is 50.
        for (Stat stat : Stats.Companion.getPERMANENT()) {
            totalIvs += pokemon.getIvs().get(stat);
        }
        int maxIvs = 31 * Stats.Companion.getPERMANENT().size();
        int ivsPercent = Math.round(totalIvs * 100f / maxIvs);

        // Entries follow the order of Stats.values(); the empty entry added after DEFENCE is
        // counted in the split at index 4 like any other.
        for (Stat stat : Stats.values()) {
            if (stat == Stats.ACCURACY || stat == Stats.EVASION) continue;

            int iv = pokemon.getIvs().getOrDefault(stat);
            ivs.add(loreLine.apply(getShortStatName(stat) + ": ", iv));

            int ev = pokemon.getEvs().getOrDefault(stat);
            evs.add(loreLine.apply(getShortStatName(stat) + ": ", ev));

            if (stat == Stats.DEFENCE) {
                ivs.add(class_2561.method_43470(""));
                evs.add(class_2561.method_43470(""));
            }
        }

        lore.add(class_2561.method_43470("IVs (").method_27694(
                style -> style.method_10977(class_124.field_1080).method_10978(false)
        ).method_10852(
                class_2561.method_43470(ivsPercent + "%").method_27694(
                        textStyle -> textStyle.method_10977(class_124.field_1075))
        ).method_10852(class_2561.method_43470("):")));

        class_2561 separator = class_2561.method_43470(" | ").method_27694(
                style -> style.method_10977(class_124.field_1076)
        );

        // subList(0, 4) needs at least four entries; whatever is left forms the second row.
        class_2561 ivsLine = buildStatLine(ivs.subList(0, 4), separator);
        class_2561 ivsLine2 = buildStatLine(ivs.subList(4, ivs.size()), separator);

        lore.add(ivsLine);
        lore.add(ivsLine2);

        // An empty value makes this a plain grey heading.
        lore.add(loreLine.apply("EVs:", ""));

        class_2561 evsLine = buildStatLine(evs.subList(0, 4), separator);
        class_2561 evsLine2 = buildStatLine(evs.subList(4, evs.size()), separator);

        lore.add(evsLine);
        lore.add(evsLine2);

        lore.add(loreLine.apply("Attaques:", ""));
        // One indented line per move, with its display name styled field_1076 and non-italic.
        for (Move move : pokemon.getMoveSet()) {
            lore.add(class_2561.method_43470("    ").method_10852(
                    move.getDisplayName().method_27694(
                            style -> style.method_10977(class_124.field_1076).method_10978(false)
                    )));
        }
        // Setting field_49632 replaces whatever that component held on the item made by
        // PokemonItem.from.
        item.method_57379(class_9334.field_49632, new class_9290(lore));

        return item;
    }

    /**
     * Utilitaire pour fusionner une liste de Components en ligne.
     */
    private static class_2561 buildStatLine(List<class_2561> entries, class_2561 separator) {
        // Commence par un indent
        class_2561 base = class_2561.method_43470("    ");

        // Ajoute tous les éléments avec separator
        for (int i = 0; i < entries.size(); i++) {
            // A separator goes before every entry except the first, so four entries give three
            // separators.
            if (i > 0) {
                base = base.method_27661().method_10852(separator);
            }
            base = base.method_27661().method_10852(entries.get(i));
        }

        // Toute la chaîne : pas d’italique
        return base.method_27661().method_27694(style -> style.method_10978(false));
    }

    /**
     * Six stats get fixed labels; any other stat falls back to its display name.
     */
    private static String getShortStatName(Stat stat) {
        if (stat == Stats.HP) return "HP";
        if (stat == Stats.ATTACK) return "Attack";
        if (stat == Stats.DEFENCE) return "Defense";
        if (stat == Stats.SPECIAL_ATTACK) return "Sp.Atk";
        if (stat == Stats.SPECIAL_DEFENCE) return "Sp.Def";
        if (stat == Stats.SPEED) return "Speed";
        else return stat.getDisplayName().getString();
    }

    private static boolean isHA(Pokemon pokemon) {
        // The first ability in the form's mapping with the same template as the current ability
        // decides, and it is hidden only when its type is HiddenAbilityType.INSTANCE; an ability
        // missing from the form gives false.
        List<PotentialAbility> abilities = pokemon.getForm().getAbilities().getMapping().values().stream().flatMap(Collection::stream).toList();
        PotentialAbility matching = abilities.stream()
                .filter(a -> a.getTemplate().equals(pokemon.getAbility().getTemplate()))
                .findFirst()
                .orElse(null);

        if (matching == null) {
            return false;
        }

        return matching.getType() == HiddenAbilityType.INSTANCE;
    }
}
