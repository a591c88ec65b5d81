// Stand-in for Cobblemon's Pokemon: species, level, shiny, gender, nature, ability, moves, IVs/EVs, held item,
// original trainer, persistent NBT; knows the store it sits in (none = wild) and its entity when sent out.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.CommonAbilityType;
import com.cobblemon.mod.common.api.abilities.PotentialAbility;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.reactive.SimpleObservable;
import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_5455;

public class Pokemon {
    private static final Random RANDOM = new Random();

    private UUID uuid = UUID.randomUUID();
    private Species species;
    private int level = 1;
    private boolean shiny;
    private Gender gender;
    private Nature nature = Nature.random(RANDOM);
    private Ability ability;
    private List<Move> moveSet = new ArrayList<>();
    private final PokemonStats ivs = new PokemonStats();
    private final PokemonStats evs = new PokemonStats();
    private class_1799 heldItem = class_1799.field_8037;
    private String originalTrainer;
    private String originalTrainerName;
    private class_2487 persistentData = new class_2487();
    /**
     * Nothing in this stub ever emits on it, whereas Cobblemon's Pokemon emits whenever an
     * observed field such as level, nature or held item changes.
     */
    private final SimpleObservable<Pokemon> anyChangeObservable = new SimpleObservable<>();
    private PokemonStore store;
    private PokemonEntity entity;

    public Pokemon() {
        for (Stat stat : Stats.Companion.getPERMANENT()) {
            ivs.set(stat, RANDOM.nextInt(32));
            evs.set(stat, 0);
        }
        setSpecies(PokemonSpecies.INSTANCE.getSpecies().iterator().next());
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    /** Also re-rolls gender and ability when they don't fit the new species, and gives its moves. */
    public void setSpecies(Species species) {
        this.species = species;
        if (species.getMaleRatio() < 0) gender = Gender.GENDERLESS;
        else if (gender == null || gender == Gender.GENDERLESS) gender = RANDOM.nextFloat() < species.getMaleRatio() ? Gender.MALE : Gender.FEMALE;
        List<PotentialAbility> all = getForm().getAbilities().getMapping().values().stream().flatMap(Collection::stream).toList();
        if (ability == null || all.stream().noneMatch(a -> a.getTemplate().equals(ability.getTemplate()))) {
            List<PotentialAbility> common = all.stream().filter(a -> a.getType() == CommonAbilityType.INSTANCE).toList();
            ability = new Ability(common.get(RANDOM.nextInt(common.size())).getTemplate());
        }
        moveSet = new ArrayList<>(species.getMoves().stream().map(Move::new).toList());
    }

    public FormData getForm() {
        // Always the standard form; Cobblemon's returns the Pokémon's current form, which may be
        // an alternate one.
        return species.getStandardForm();
    }

    public Iterable<ElementalType> getTypes() {
        return species.getTypes();
    }

    public boolean isLegendary() {
        return species.getLabels().contains("legendary");
    }

    public boolean isMythical() {
        return species.getLabels().contains("mythical");
    }

    public boolean isUltraBeast() {
        return species.getLabels().contains("ultra_beast");
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // Clamps to 1–100 and leaves experience alone; Cobblemon caps at the configured maximum
        // level and sets experience to match the new level.
        this.level = Math.max(1, Math.min(100, level));
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public Ability getAbility() {
        return ability;
    }

    public void setAbility(Ability ability) {
        this.ability = ability;
    }

    public List<Move> getMoveSet() {
        return moveSet;
    }

    public PokemonStats getIvs() {
        return ivs;
    }

    public PokemonStats getEvs() {
        return evs;
    }

    public void setIV(Stat stat, int value) {
        ivs.set(stat, value);
    }

    public void setEV(Stat stat, int value) {
        evs.set(stat, value);
    }

    public class_1799 heldItem() {
        return heldItem;
    }

    /** Gives the Pokémon the stack (one of it when decrement, shrinking the given stack) and returns what it held. */
    public class_1799 swapHeldItem(class_1799 stack, boolean decrement) {
        class_1799 existing = heldItem;
        if (decrement) {
            heldItem = stack.method_46651(1);
            stack.method_7934(1);
        } else {
            heldItem = stack;
        }
        return existing;
    }

    /** The original trainer's UUID as a string, or null. */
    public String getOriginalTrainer() {
        return originalTrainer;
    }

    public String getOriginalTrainerName() {
        return originalTrainerName;
    }

    public void setOriginalTrainer(UUID playerUUID) {
        this.originalTrainer = playerUUID.toString();
    }

    public void setOriginalTrainerName(String name) {
        this.originalTrainerName = name;
    }

    public class_2487 getPersistentData() {
        return persistentData;
    }

    public SimpleObservable<Pokemon> getAnyChangeObservable() {
        return anyChangeObservable;
    }

    public PokemonStore getStore() {
        return store;
    }

    public void setStore(PokemonStore store) {
        this.store = store;
    }

    public PokemonEntity getEntity() {
        return entity;
    }

    public void setEntity(PokemonEntity entity) {
        this.entity = entity;
    }

    public boolean isWild() {
        return store == null;
    }

    public boolean isPlayerOwned() {
        return store instanceof PlayerPartyStore || store instanceof PCStore;
    }

    /** There are no NPC stores in this stand-in. */
    public boolean isNPCOwned() {
        return false;
    }

    public UUID getOwnerUUID() {
        return isPlayerOwned() ? store.getUuid() : null;
    }

    public class_3222 getOwnerPlayer() {
        if (!isPlayerOwned()) return null;
        // Takes the first player observing the store, whereas Cobblemon looks up the online player
        // by the store's UUID.
        for (class_3222 player : store.getObservingPlayers()) return player;
        return null;
    }

    /** Same UUID and data, not in any store (the flags pick Cobblemon's copy route; both copy the same here). */
    public Pokemon clone(boolean useJSON, class_5455 registryAccess) {
        Pokemon copy = new Pokemon();
        copy.uuid = uuid;
        copy.species = species;
        copy.level = level;
        copy.shiny = shiny;
        copy.gender = gender;
        copy.nature = nature;
        // The Ability and Move objects are shared with the original, not rebuilt as in Cobblemon's
        // clone, which saves and reloads the Pokémon.
        copy.ability = ability;
        copy.moveSet = new ArrayList<>(moveSet);
        for (Stat stat : Stats.Companion.getPERMANENT()) {
            copy.ivs.set(stat, ivs.getOrDefault(stat));
            copy.evs.set(stat, evs.getOrDefault(stat));
        }
        copy.heldItem = heldItem.method_7972();
        copy.originalTrainer = originalTrainer;
        copy.originalTrainerName = originalTrainerName;
        copy.persistentData = persistentData.method_10553();
        return copy;
    }
}
