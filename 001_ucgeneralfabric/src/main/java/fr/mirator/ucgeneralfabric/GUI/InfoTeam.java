/*
 * Opens a five-row chest menu showing one player's party to a viewer, who may be a different
 * player. Every slot starts as a blank-named filler, then party position i is drawn at slots[i]
 * using PokemonInfo.buildPokemonDisplay, so party order is kept and empty party positions stay
 * filler.
 */
package fr.mirator.ucgeneralfabric.GUI;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.Button;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Utils.PokemonInfo;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9334;

public class InfoTeam {

    public static void display(class_3222 playerDataOwner, class_3222 playerViewGUI) {
        PartyStore party = Cobblemon.INSTANCE.getStorage().getParty(playerDataOwner);
        ChestTemplate.Builder template = ChestTemplate.builder(5);

        // Three slots on each side of the middle of row 2; slot 22 is skipped and keeps the
        // filler, and the six entries match one per party position.
        int[] slots = {19, 20, 21, 23, 24, 25};

        Button vitreBleu = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8196))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();
        template.fill(vitreBleu);

        for (int i = 0; i < party.size(); i++) {
            Pokemon pokemon = party.get(i);
            if (pokemon != null) {
                class_1799 item = PokemonInfo.buildPokemonDisplay(pokemon);
                // The buttons have no click handler, so the menu is view-only.
                template.set(slots[i], GooeyButton.builder().display(item).build());
            }
        }

        GooeyPage page = GooeyPage.builder()
                .template(template.build())
                .title("§b§lÉquipe de " + playerDataOwner.method_5477().getString()) 
                .build();

        UIManager.openUIForcefully(playerViewGUI, page);
    }
}
