// Stand-in for Cobblemon's PokemonProperties: parses "species=hooh level=40 shiny=yes", "arceus lvl=70", "ditto"
// (species, level/lvl, shiny, gender, nature, ability; a bare word is a species, "shiny", or a gender) and builds
// Pokémon from it. Unknown keys and unreadable values are ignored.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Random;

import net.minecraft.class_1937;

public class PokemonProperties {
    public static final Companion Companion = new Companion();

    private String species;
    private Integer level;
    private Boolean shiny;
    private Gender gender;
    private String nature;
    private String ability;

    public static final class Companion {
        private Companion() {}

        public PokemonProperties parse(String text) {
            PokemonProperties props = new PokemonProperties();
            for (String token : text.trim().split("\\s+")) {
                if (token.isEmpty()) continue;
                int eq = token.indexOf('=');
                String key = eq < 0 ? token.toLowerCase() : token.substring(0, eq).toLowerCase();
                String value = eq < 0 ? null : token.substring(eq + 1).replace("\"", "");
                switch (key) {
                    case "species" -> props.species = value;
                    case "level", "lvl", "l" -> props.level = value != null && value.matches("\\d{1,3}") ? Integer.valueOf(value) : null;
                    case "shiny", "s" -> props.shiny = value == null || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true");
                    case "gender" -> props.gender = value == null ? null : switch (value.toLowerCase()) {
                        case "male", "m" -> Gender.MALE;
                        case "female", "f" -> Gender.FEMALE;
                        case "genderless" -> Gender.GENDERLESS;
                        default -> null;
                    };
                    case "nature" -> props.nature = value;
                    case "ability" -> props.ability = value == null ? null : value.toLowerCase();
                    case "male", "female", "genderless" -> props.gender = Gender.valueOf(key.toUpperCase());
                    default -> {
                        if (eq < 0 && PokemonSpecies.INSTANCE.getByName(token) != null) props.species = token;
                    }
                }
            }
            return props;
        }
    }

    public String getSpecies() {
        return species;
    }

    public Integer getLevel() {
        return level;
    }

    public Boolean getShiny() {
        return shiny;
    }

    /** Sets on the Pokémon every property that was given. */
    public void apply(Pokemon pokemon) {
        Species s = species == null ? null : PokemonSpecies.INSTANCE.getByName(species);
        if (s != null) pokemon.setSpecies(s);
        if (level != null) pokemon.setLevel(level);
        if (shiny != null) pokemon.setShiny(shiny);
        if (gender != null) pokemon.setGender(gender);
        if (nature != null && Nature.byName(nature) != null) pokemon.setNature(Nature.byName(nature));
        if (ability != null) pokemon.setAbility(new Ability(new AbilityTemplate(ability)));
    }

    /** A new Pokémon with these properties; a missing or unknown species gives a random implemented one. */
    public Pokemon create() {
        Pokemon pokemon = new Pokemon();
        if (species == null || PokemonSpecies.INSTANCE.getByName(species) == null) {
            List<Species> all = PokemonSpecies.INSTANCE.getSpecies().stream().filter(Species::getImplemented).toList();
            pokemon.setSpecies(all.get(new Random().nextInt(all.size())));
        }
        apply(pokemon);
        return pokemon;
    }

    /** A wild Pokémon entity of a new Pokémon with these properties (not yet added to the world). */
    public PokemonEntity createEntity(class_1937 world) {
        return new PokemonEntity(world, create());
    }
}
