/*
 * Offers a three-row chest menu with one trade button at the centre slot 13, which exchanges a Mew
 * from the player's party for a random reward. A click calls takeMewFromParty, which removes the
 * first party member whose species name is Mew; if there is none, the player is told and the menu
 * closes. Otherwise a coin flip picks one of two command templates, the player's name replaces
 * {player}, and the command runs as the server before the menu closes and the result message is
 * sent.
 */
package fr.mirator.ucgeneralfabric.GUI;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import fr.mirator.ucgeneralfabric.Main;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class MewGUI {

    /**
     * Command templates in which every {player} is replaced by the clicking player's name at click
     * time.
     */
    private static final String CMD_GIVE_MEWTWO = "pokegive-uc {player} mewtwo lvl=50";
    private static final String CMD_GIVE_DITTO  = "pokegive-uc {player} ditto lvl=10";

    public static void open(class_3222 player) {
        ChestTemplate.Builder template = ChestTemplate.builder(3);

        GooeyButton fillPane = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8196))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();
        template.fill(fillPane);

        // Lore lines shown under the button's name; the blank entries act as spacer lines.
        List<class_2561> lore = List.of(
                class_2561.method_43470(" "),
                class_2561.method_43470("§7Besoin d'avoir Mew dans l'équipe"),
                class_2561.method_43470(" "),
                class_2561.method_43470("§e50% Mewtwo §7/ §e50% Ditto")
        );

        GooeyButton action = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8137))
                .with(class_9334.field_49631, class_2561.method_43470("Échanger Mew ?").method_27692(class_124.field_1076))
                .with(class_9334.field_49632, new class_9290(lore))
                .onClick(click -> {
                    // takeMewFromParty removes the Mew when it finds one, so checking and taking
                    // happen in one step.
                    if (!takeMewFromParty(player)) {
                        player.method_43496(class_2561.method_43470("❌ Tu dois avoir Mew dans ton équipe.")
                                .method_27692(class_124.field_1061));
                        UIManager.closeUI(player);
                        return;
                    }

                    // nextBoolean gives each outcome an even chance, which is the 50/50 split the
                    // lore advertises.
                    boolean mewtwo = ThreadLocalRandom.current().nextBoolean();
                    String cmd = (mewtwo ? CMD_GIVE_MEWTWO : CMD_GIVE_DITTO).replace("{player}", player.method_5477().getString());
                    // The Mew has already been removed at this point, so the command only runs
                    // after a successful take.
                    Main.SERVER.method_3734().method_44252(Main.SERVER.method_3739(), cmd);

                    UIManager.closeUI(player);
                    player.method_43496(class_2561.method_43470(
                            mewtwo ? "✔ Tu obtiens Mewtwo !" : "✔ Tu obtiens Ditto !"
                    ).method_27692(class_124.field_1060));
                })
                .build();
        template.set(13, action);

        GooeyPage page = GooeyPage.builder()
                .template(template.build())
                .title("§d§lÉchange Mew")
                .build();

        UIManager.openUIForcefully(player, page);
    }

    // Checks for a Mew in the party and, if found, takes it from the party
    private static boolean takeMewFromParty(class_3222 player) {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);

        for (int i = 0; i < party.size(); i++) {
            Pokemon pk = party.get(i);
            if (pk == null) continue;

            String name = pk.getSpecies().getName();
            // Matching is by species name, ignoring case, and only the first Mew in party order is
            // taken.
            if (name.equalsIgnoreCase("mew")) {
                int slot = findPartySlotByUuid(party, pk.getUuid());

                // The party entry is swapped for a copy made by clone(false, null), the copy's
                // change observable is fired, and then that copy is the one removed, so the
                // removal targets the object the slot now holds.
                Pokemon clone = pk.clone(false, null);
                party.set(slot, clone);
                clone.getAnyChangeObservable().emit(clone);
                party.remove(clone);

                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first party index whose member has the given UUID, or -1 when no member matches;
     * empty positions are skipped.
     */
    public static int findPartySlotByUuid(PlayerPartyStore party, UUID uuid) {
        for (int i = 0; i < party.size(); i++) {
            Pokemon p = party.get(i);
            if (p != null && p.getUuid().equals(uuid)) return i;
        }
        return -1;
    }
}
