// Stand-in for Cobblemon's PokemonPropertiesArgumentType: a Brigadier argument taking the rest of the command line.
package com.cobblemon.mod.common.command.argument;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

/**
 * No listSuggestions override, so Brigadier's default suggests nothing here, unlike Cobblemon's,
 * which completes property names.
 */
public class PokemonPropertiesArgumentType implements ArgumentType<PokemonProperties> {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        public PokemonPropertiesArgumentType properties() {
            return new PokemonPropertiesArgumentType();
        }

        public <S> PokemonProperties getPokemonProperties(CommandContext<S> context, String name) {
            return context.getArgument(name, PokemonProperties.class);
        }
    }

    @Override
    public PokemonProperties parse(StringReader reader) {
        String text = reader.getRemaining();
        reader.setCursor(reader.getTotalLength());
        return PokemonProperties.Companion.parse(text);
    }
}
