// Stand-in for Cobblemon's PokemonPastureBlockEntity: a pasture that sends a player's Pokémon out next to it and
// keeps the list of tethered Pokémon. The first player to tether becomes the owner (unless one was set).
package com.cobblemon.mod.common.block.entity;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public class PokemonPastureBlockEntity extends class_2586 {
    public static final int MAX_TETHERED = 16;

    /** One Pokémon tethered to a pasture. */
    public record Tethering(UUID playerId, String playerName, UUID tetheringId, UUID pokemonId, class_2338 pasturePos) {}

    private final List<Tethering> tetheredPokemon = new ArrayList<>();
    private UUID ownerId;
    private String ownerName = "";

    public PokemonPastureBlockEntity(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwner(UUID ownerId, String ownerName) {
        this.ownerId = ownerId;
        this.ownerName = ownerName;
    }

    public List<Tethering> getTetheredPokemon() {
        return tetheredPokemon;
    }

    /**
     * Sends the Pokémon out one block from the pasture on the given side and tethers it.
     * False when the pasture is full, the Pokémon is already tethered here, or the world refuses the entity.
     */
    public boolean tether(class_3222 player, Pokemon pokemon, class_2350 directionToBehind) {
        if (tetheredPokemon.size() >= MAX_TETHERED) return false;
        if (tetheredPokemon.stream().anyMatch(t -> t.pokemonId().equals(pokemon.getUuid()))) return false;
        if (ownerId == null) setOwner(player.method_5667(), player.method_5477().getString());

        PokemonEntity entity = new PokemonEntity(method_10997(), pokemon);
        class_2338 spot = method_11016().method_10093(directionToBehind);
        entity.method_5808(spot.method_10263() + 0.5, spot.method_10264(), spot.method_10260() + 0.5, 0f, 0f);
        Tethering tethering = new Tethering(player.method_5667(), player.method_5477().getString(), UUID.randomUUID(),
                pokemon.getUuid(), method_11016());
        entity.setTethering(tethering);
        if (!method_10997().method_8649(entity)) return false;
        tetheredPokemon.add(tethering);
        return true;
    }
}
