/*
 * Shows and edits data on the stack the player holds and on entities, and answers Pokémon pasture
 * and breeding checks from NBT. The two dump methods send the player one chat line per component,
 * or per top-level NBT key, with a type label. resetCobbreedingTimer sets an Integer
 * "cobbreeding:timer" component on the held stack to 0 and reports the outcome. The Pokémon checks
 * read one key from a compound and nothing else.
 */
package fr.mirator.ucgeneralfabric.Utils;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5251;
import net.minecraft.class_9323;
import net.minecraft.class_9331;

/**
 * Helper NBT pour objets et entités: affichage NBT, reset Cobbreeding et checks Pokémon.
 */
public class NBTTagUtil {
    public static void getAllNBTItem(class_3222 player) {
        class_1799 stack = player.method_5998(class_1268.field_5808); // Main hand

        class_9323 components = stack.method_57353(); // ComponentMap (contenant NBT)

        if (components.method_57837()) { // method_57837() = is empty
            player.method_43496(class_2561.method_43470("§eAucun composant NBT trouvé sur cet objet."));
            return;
        }

        player.method_43496(class_2561.method_43470("§aNBT de l’objet tenu :"));

        // Each line shows the type's string form, the simple class name of its value, or "null",
        // and the value's toString.
        for (class_9331<?> type : components.method_57831()) { // method_57831() ~ getTypes()
            Object value = components.method_57829(type); // get(type)
            String valueType = (value != null) ? value.getClass().getSimpleName() : "null";

            player.method_43496(class_2561.method_43470(
                    "§7" + type.toString() + "§f (" + valueType + ") : " + value
            ));
        }
    }

    public static void getAllEntityNBT(class_1657 player, class_1297 entity) {
        class_2487 nbt = new class_2487();
        // The data is written into a fresh compound; only top-level keys are listed, and nested
        // compounds and lists print whole through toString.
        entity.method_5647(nbt); // écrit les NBT de l'entité dans le compound

        player.method_43496(class_2561.method_43470("§aNBT de l’entité :"));

        for (String key : nbt.method_10541()) { // method_10541 = getAllKeys
            class_2520 element = nbt.method_10580(key); // method_10580 = getTag(String)
            if (element == null) continue;

            // calcul du "type" de l'élément
            String typeLabel;
            // Maps the numeric tag id from method_10711 to a label; any id outside 1 to 12 prints
            // "unknown".
            switch (element.method_10711()) {
                case 1: typeLabel = "byte"; break;
                case 2: typeLabel = "short"; break;
                case 3: typeLabel = "int"; break;
                case 4: typeLabel = "long"; break;
                case 5: typeLabel = "float"; break;
                case 6: typeLabel = "double"; break;
                case 7: typeLabel = "byte[]"; break;
                case 8: typeLabel = "string"; break;
                case 9: typeLabel = "list"; break;
                case 10: typeLabel = "compound"; break;
                case 11: typeLabel = "int[]"; break;
                case 12: typeLabel = "long[]"; break;
                default: typeLabel = "unknown"; break;
            }

            player.method_43496(class_2561.method_43470(
                    "§7" + key + "§f (" + typeLabel + ") : " + element.toString()
            ));
        }
    }

    @SuppressWarnings("unchecked")
    public static void resetCobbreedingTimer(class_3222 player) {
        // récupérer l'ItemStack de la main principale
        class_1799 stack = player.method_5998(class_1268.field_5808);

        // récupérer la ComponentMap
        class_9323 components = stack.method_57353();

        // Becomes true only after a matching Integer component has been written, and it picks
        // which message the player gets.
        boolean updated = false;

        // parcourir tous les types de composants
        for (class_9331<?> type : components.method_57831()) {
            // seul le composant "cobbreeding:timer" nous intéresse
            if (!"cobbreeding:timer".equals(type.toString())) continue;

            Object value = components.method_57829(type);
            if (!(value instanceof Integer)) {
                // si ce n'est pas un Integer on ignore
                continue;
            }

            // cast sécurisé : c'est un Integer donc on sait que type est class_9331<Integer>
            class_9331<Integer> intType = (class_9331<Integer>) type;
            // The 0 is written on the stack itself, and the break stops after the first match.
            stack.method_57379(intType, 0); // remet à 0
            updated = true;
            break;
        }

        if (updated) {
            class_2561 text = class_2561.method_43470("Vous venez de faire éclore votre œuf.")
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50)));

            // Sent with true as the second argument, while sendHexMessage in PlayerUtils passes
            // false for chat.
            player.method_7353(text, true);
        } else {
            // avertir si l'item ne contient pas le composant attendu
            player.method_43496(class_2561.method_43470("§cImpossible de faire éclore votre oeuf. Composant cobbreeding invalide. Contactez un membre de l'équipe."));
        }
    }

    public static boolean isPokemonInPasture(PokemonEntity entity) {
        if (entity == null) return false;
        class_2487 rootNbt = new class_2487();
        entity.method_5647(rootNbt);
        // True only when the written data holds "Tethering" as tag type 10; a null entity gives
        // false.
        return rootNbt.method_10573("Tethering", 10); // 10 = TAG_COMPOUND
    }

    public static boolean isPokemonBreedable(Pokemon pokemon) {
        // A null Pokémon counts as breedable.
        if (pokemon == null) return true;
        class_2487 data = pokemon.getPersistentData();
        // Breedable unless an "isBreedable" entry of tag type 1 is present and method_10577
        // returns false for it; a missing key, or one of another type, counts as breedable.
        return !data.method_10573("isBreedable", 1) || data.method_10577("isBreedable");
    }

    public static boolean isPokemonBreedable(PokemonEntity pokemonEntity) {
        // Applies the same rule to the entity's Pokémon, and a null entity also counts as
        // breedable.
        if (pokemonEntity == null) return true;
        class_2487 data = pokemonEntity.getPokemon().getPersistentData();
        return !data.method_10573("isBreedable", 1) || data.method_10577("isBreedable");
    }
}
