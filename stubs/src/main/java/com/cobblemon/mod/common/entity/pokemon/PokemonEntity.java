// Stand-in for Cobblemon's PokemonEntity: a living entity in the world wrapping a Pokemon; owned when the Pokémon
// sits in a player's store, battling while in a registered battle, tethered when sent out by a pasture.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2940;

public class PokemonEntity extends class_1309 {
    /** Cobblemon's entity type (CobblemonEntities.POKEMON): "cobblemon:pokemon". */
    private static final class_1299<PokemonEntity> TYPE =
            new class_1299<>("cobblemon:pokemon", "Pokémon", (type, world) -> new PokemonEntity(world, new Pokemon()));
    private static final class_2940<Float> SPAWN_DIRECTION = new class_2940<>("spawn_direction");

    private final Pokemon pokemon;
    private UUID battleId;
    private PokemonPastureBlockEntity.Tethering tethering;
    private boolean persistent;

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(TYPE, world);
        this.pokemon = pokemon;
        pokemon.setEntity(this);
    }

    /** The yaw (degrees) the Pokémon faces when it appears. */
    public static class_2940<Float> getSPAWN_DIRECTION() {
        return SPAWN_DIRECTION;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /** getOwnerUuid: the player whose party/PC holds the Pokémon, or null when wild. */
    public UUID method_6139() {
        return pokemon.getOwnerUUID();
    }

    /** getName: the species name. */
    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(pokemon.getSpecies().getName());
    }

    /** setPersistent (MobEntity): the Pokémon never despawns on its own. */
    public void method_5971() {
        persistent = true;
    }

    /** writeCustomDataToNbt: a tethered Pokémon carries a "Tethering" compound. */
    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (tethering != null) {
            class_2487 t = new class_2487();
            t.method_25927("PlayerId", tethering.playerId());
            t.method_10582("PlayerName", tethering.playerName());
            t.method_25927("TetheringId", tethering.tetheringId());
            t.method_25927("PokemonId", tethering.pokemonId());
            nbt.method_10566("Tethering", t);
        }
    }

    public UUID getBattleId() {
        return battleId;
    }

    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }

    public boolean isBattling() {
        return battleId != null;
    }

    public PokemonPastureBlockEntity.Tethering getTethering() {
        return tethering;
    }

    public void setTethering(PokemonPastureBlockEntity.Tethering tethering) {
        this.tethering = tethering;
    }

    /** 0 = no Poké Ball beam is sending it out or recalling it (always the case here: both are instant). */
    public int getBeamMode() {
        return 0;
    }

    /** Back into its ball: the entity leaves the world (the Pokémon stays in its store). */
    public void recallWithAnimation() {
        method_31472();
        pokemon.setEntity(null);
    }

    @Override
    protected String details() {
        return " level " + pokemon.getLevel();
    }
}
