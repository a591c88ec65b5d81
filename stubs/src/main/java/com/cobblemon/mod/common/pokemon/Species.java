// Stand-in for Cobblemon's Species: name, dex number, types, abilities (with hidden), labels, gender ratio, moves.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.AbilityPool;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.abilities.CommonAbilityType;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.pokemon.abilities.HiddenAbilityType;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

public class Species {
    private final class_2960 resourceIdentifier;
    private final String name;
    private final int nationalPokedexNumber;
    private final List<ElementalType> types;
    private final FormData standardForm;
    private final Set<String> labels;
    private final float maleRatio;
    private final List<String> moves;
    private final boolean implemented;

    /** maleRatio -1 = genderless; labels e.g. "legendary", "mythical", "ultra_beast", "paradox". */
    public Species(String id, String name, int dex, List<String> types, List<String> abilities, String hiddenAbility,
                   Set<String> labels, float maleRatio, List<String> moves, boolean implemented) {
        this.resourceIdentifier = class_2960.method_60655("cobblemon", id);
        this.name = name;
        this.nationalPokedexNumber = dex;
        this.types = types.stream().map(ElementalType::get).toList();
        AbilityPool pool = new AbilityPool();
        for (String a : abilities) pool.add(Priority.LOWEST, new PotentialAbility(new AbilityTemplate(a), CommonAbilityType.INSTANCE));
        if (hiddenAbility != null) pool.add(Priority.LOW, new PotentialAbility(new AbilityTemplate(hiddenAbility), HiddenAbilityType.INSTANCE));
        this.standardForm = new FormData(pool);
        this.labels = labels;
        this.maleRatio = maleRatio;
        this.moves = moves;
        this.implemented = implemented;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    public String getName() {
        return name;
    }

    public int getNationalPokedexNumber() {
        return nationalPokedexNumber;
    }

    public Iterable<ElementalType> getTypes() {
        return types;
    }

    public FormData getStandardForm() {
        return standardForm;
    }

    public Set<String> getLabels() {
        return labels;
    }

    public float getMaleRatio() {
        return maleRatio;
    }

    /** Display names of the moves a freshly made Pokémon of this species knows. */
    public List<String> getMoves() {
        // Plain names, whereas Cobblemon's getMoves returns a Learnset of moves by level, egg,
        // tutor and so on.
        return moves;
    }

    public boolean getImplemented() {
        return implemented;
    }

    public Pokemon create(int level) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(this);
        pokemon.setLevel(level);
        return pokemon;
    }
}
