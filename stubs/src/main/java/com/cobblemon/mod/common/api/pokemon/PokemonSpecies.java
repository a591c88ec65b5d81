// Stand-in for Cobblemon's PokemonSpecies registry: a small fixed set of species, looked up by id (name without
// namespace, spaces or dashes, lowercase: "hooh", "walkingwake").
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PokemonSpecies {
    // id | name | dex | types | abilities | hidden ability | labels | male ratio (-1 genderless) | moves | implemented
    private static final String[] DATA = {
            "bulbasaur|Bulbasaur|1|grass,poison|overgrow|chlorophyll||0.875|Tackle,Growl,Vine Whip|true",
            "charmander|Charmander|4|fire|blaze|solarpower||0.875|Scratch,Growl,Ember|true",
            "squirtle|Squirtle|7|water|torrent|raindish||0.875|Tackle,Tail Whip,Water Gun|true",
            "pidgey|Pidgey|16|normal,flying|keeneye,tangledfeet|bigpecks||0.5|Tackle,Sand Attack,Gust|true",
            "rattata|Rattata|19|normal|runaway,guts|hustle||0.5|Tackle,Tail Whip,Quick Attack|true",
            "pikachu|Pikachu|25|electric|static|lightningrod||0.5|Thunder Shock,Growl,Quick Attack|true",
            "zubat|Zubat|41|poison,flying|innerfocus|infiltrator||0.5|Leech Life,Supersonic,Astonish|true",
            "mankey|Mankey|56|fighting|vitalspirit,angerpoint|defiant||0.5|Scratch,Leer,Low Kick|true",
            "gastly|Gastly|92|ghost,poison|levitate|||0.5|Lick,Confuse Ray,Hypnosis|true",
            "magikarp|Magikarp|129|water|swiftswim|rattled||0.5|Splash,Tackle|true",
            "ditto|Ditto|132|normal|limber|imposter||-1|Transform|true",
            "eevee|Eevee|133|normal|runaway,adaptability|anticipation||0.875|Tackle,Tail Whip,Quick Attack|true",
            "articuno|Articuno|144|ice,flying|pressure|snowcloak|legendary|-1|Ice Beam,Hurricane,Mist|true",
            "zapdos|Zapdos|145|electric,flying|pressure|static|legendary|-1|Thunderbolt,Drill Peck,Charge|true",
            "moltres|Moltres|146|fire,flying|pressure|flamebody|legendary|-1|Flamethrower,Air Slash,Heat Wave|true",
            "mewtwo|Mewtwo|150|psychic|pressure|unnerve|legendary|-1|Psychic,Recover,Swift,Psystrike|true",
            "mew|Mew|151|psychic|synchronize||mythical|-1|Pound,Transform,Psychic|true",
            "sentret|Sentret|161|normal|runaway,keeneye|frisk||0.5|Scratch,Foresight|true",
            "yanma|Yanma|193|bug,flying|speedboost,compoundeyes|frisk||0.5|Tackle,Foresight,Quick Attack|true",
            "lugia|Lugia|249|psychic,flying|pressure|multiscale|legendary|-1|Aeroblast,Extrasensory,Recover|true",
            "hooh|Ho-Oh|250|fire,flying|pressure|regenerator|legendary|-1|Sacred Fire,Brave Bird,Recover|true",
            "zigzagoon|Zigzagoon|263|normal|pickup,gluttony|quickfeet||0.5|Tackle,Growl,Sand Attack|true",
            "taillow|Taillow|276|normal,flying|guts|scrappy||0.5|Peck,Growl,Quick Attack|true",
            "whismur|Whismur|293|normal|soundproof|rattled||0.5|Pound,Echoed Voice,Uproar|true",
            "kyogre|Kyogre|382|water|drizzle||legendary|-1|Origin Pulse,Water Spout,Ice Beam|true",
            "rayquaza|Rayquaza|384|dragon,flying|airlock||legendary|-1|Dragon Ascent,Extreme Speed,Outrage|true",
            "starly|Starly|396|normal,flying|keeneye|reckless||0.5|Tackle,Growl,Quick Attack|true",
            "arceus|Arceus|493|normal|multitype||mythical|-1|Judgment,Recover,Extreme Speed|true",
            "nihilego|Nihilego|793|rock,poison|beastboost||ultra_beast|-1|Power Gem,Acid Spray,Headbutt|true",
            "buzzwole|Buzzwole|794|bug,fighting|beastboost||ultra_beast|-1|Lunge,Hammer Arm,Bulk Up|true",
            "meltan|Meltan|808|steel|magnetpull||mythical|-1|Thunder Shock,Headbutt,Flash Cannon|true",
            "lechonk|Lechonk|915|normal|aromaveil,gluttony|thickfat||0.5|Tackle,Tail Whip,Dig|true",
            "tandemaus|Tandemaus|924|normal|runaway,pickup|owntempo||-1|Pound,Baby-Doll Eyes,Echoed Voice|true",
            "squawkabilly|Squawkabilly|931|normal,flying|intimidate,hustle|guts||0.5|Peck,Mimic,Quick Attack|true",
            "clodsire|Clodsire|980|poison,ground|poisonpoint,waterabsorb|unaware||0.5|Poison Sting,Mud Shot,Toxic|true",
            "koraidon|Koraidon|1007|fighting,dragon|orichalcumpulse||legendary,paradox|-1|Collision Course,Dragon Claw,Flare Blitz|true",
            "miraidon|Miraidon|1008|electric,dragon|hadronengine||legendary,paradox|-1|Electro Drift,Dragon Pulse,Parabolic Charge|true",
            "walkingwake|Walking Wake|1009|water,dragon|protosynthesis||paradox|-1|Hydro Steam,Dragon Pulse,Noble Roar|true",
            "ironleaves|Iron Leaves|1010|grass,psychic|quarkdrive||paradox|-1|Psyblade,Leaf Blade,Swords Dance|true",
            "gougingfire|Gouging Fire|1020|fire,dragon|protosynthesis||paradox|-1|Burning Bulwark,Dragon Claw,Crunch|true",
            "ragingbolt|Raging Bolt|1021|electric,dragon|protosynthesis||paradox|-1|Thunderclap,Dragon Pulse,Calm Mind|true",
            "ironboulder|Iron Boulder|1022|rock,psychic|quarkdrive||paradox|-1|Mighty Cleave,Psycho Cut,Swords Dance|true",
            "ironcrown|Iron Crown|1023|steel,psychic|quarkdrive||paradox|-1|Tachyon Cutter,Flash Cannon,Calm Mind|true",
            "pecharunt|Pecharunt|1025|poison,ghost|poisonpuppeteer||mythical|-1|Malignant Chain,Shadow Ball,Recover|false",
            // The network's own species (its datapack), given by /rendrepokemon*: made-up dex numbers and data.
            "gorochu|Gorochu|2001|electric,dark|static|lightningrod||0.5|Thunder Shock,Bite,Quick Attack|true",
            "ironshades|Ironshades|2002|steel,dark|quarkdrive|||-1|Iron Head,Crunch,Night Slash|true",
            "bansherene|Bansherene|2003|ghost,fairy|cursedbody|||0|Shadow Ball,Moonblast,Disarming Voice|true",
            "ashpikachu|Ash-Pikachu|2004|electric|static|lightningrod||1|Thunderbolt,Quick Attack,Iron Tail|true",
    };

    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private final Map<String, Species> species = new LinkedHashMap<>();

    private PokemonSpecies() {
        for (String line : DATA) {
            String[] f = line.split("\\|", -1);
            species.put(f[0], new Species(f[0], f[1], Integer.parseInt(f[2]), list(f[3]), list(f[4]),
                    f[5].isEmpty() ? null : f[5], Set.copyOf(list(f[6])), Float.parseFloat(f[7]), list(f[8]),
                    Boolean.parseBoolean(f[9])));
        }
    }

    private static List<String> list(String csv) {
        return csv.isEmpty() ? List.of() : Arrays.asList(csv.split(","));
    }

    public Collection<Species> getSpecies() {
        return species.values();
    }

    /** Null when unknown. Accepts "hooh", "Ho-Oh", "cobblemon:hooh", "Walking Wake". */
    public Species getByName(String name) {
        // Cobblemon's getByName builds a cobblemon: identifier from the name as given, so
        // uppercase letters, spaces or a prefix there throw instead of being normalized as in this
        // stub.
        String id = name.toLowerCase();
        if (id.startsWith("cobblemon:")) id = id.substring("cobblemon:".length());
        return species.get(id.replaceAll("[\\s_-]", ""));
    }
}
