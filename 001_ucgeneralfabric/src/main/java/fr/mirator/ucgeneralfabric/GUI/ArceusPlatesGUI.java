/*
 * Shows a five-row chest menu listing the 17 plate items, each named in one of two styles
 * depending on whether the player's main inventory holds it, plus a confirm button at slot 40.
 * Clicking the button runs takeAllPlates, which checks every plate through getOwnedPlates before
 * removing one of each. On success the menu closes, a server command grants the reward at level 70
 * and a second command announces it; otherwise getMissingNames builds the list sent to the player.
 * Every helper resolves plates from PLATE_IDS through itemById on each call, so no state is kept
 * between clicks.
 */
package fr.mirator.ucgeneralfabric.GUI;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import fr.mirator.ucgeneralfabric.Main;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3902;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public final class ArceusPlatesGUI {

    /**
     * Read in parallel with PLATE_SLOTS: entry i is drawn at PLATE_SLOTS[i], so the two lists must
     * keep the same length and order, 17 entries each.
     */
    private static final List<String> PLATE_IDS = List.of(
            "mega_showdown:flameplate",
            "mega_showdown:splashplate",
            "mega_showdown:zapplate",
            "mega_showdown:meadowplate",
            "mega_showdown:icicleplate",
            "mega_showdown:fistplate",
            "mega_showdown:toxicplate",
            "mega_showdown:earthplate",
            "mega_showdown:skyplate",
            "mega_showdown:mindplate",
            "mega_showdown:insectplate",
            "mega_showdown:stoneplate",
            "mega_showdown:spookyplate",
            "mega_showdown:dracoplate",
            "mega_showdown:dreadplate",
            "mega_showdown:ironplate",
            "mega_showdown:pixieplate"
    );

    /**
     * Chest slots count from 0 across rows of 9, so 10–16 and 19–25 are the inner seven columns of
     * rows 1 and 2, and 28–30 start row 3.
     */
    private static final int[] PLATE_SLOTS = new int[]{
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30
    };

    public static void open(class_3222 player) {
        ChestTemplate.Builder template = ChestTemplate.builder(5);

        GooeyButton filler = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8196))
                .with(class_9334.field_49631, class_2561.method_30163(" ")) // nom vide
                .build();
        // The filler goes in first so that each slot later set by a plate or the confirm button
        // overrides it, and any slot left unset keeps the blank filler.
        template.fill(filler);

        // Computed once when the menu opens, so the name styles do not update if the inventory
        // changes while the menu is open.
        Set<class_1792> owned = getOwnedPlates(player);

        for (int i = 0; i < PLATE_IDS.size(); i++) {
            class_1792 plate = itemById(PLATE_IDS.get(i));
            // An id that fails to resolve leaves its slot as filler without stopping the remaining
            // plates.
            if (plate == null) continue;

            boolean has = owned.contains(plate);
            class_1799 icon = new class_1799(plate);

            var btn = GooeyButton.builder()
                    .display(icon)
                    .with(class_9334.field_49631,
                            icon.method_7964().method_27661()
                                    .method_27692(has ? class_124.field_1060 : class_124.field_1061)
                    )
                    .with(class_9334.field_49638, class_3902.field_17274)
                    .build();

            template.set(PLATE_SLOTS[i], btn);
        }

        GooeyButton validate = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8687))
                .with(class_9334.field_49631,
                        class_2561.method_43470("Valider").method_27692(class_124.field_1060))
                .onClick(action -> {
                    // takeAllPlates also takes one of each plate out of the inventory when it
                    // returns true.
                    boolean hasAll = takeAllPlates(player);
                    if (hasAll) {
                        UIManager.closeUI(player);
                        // The reward is granted through a command run as the server's own command
                        // source, with the player's name spliced into the pokegive-uc arguments.
                        player.method_5682().method_3734().method_44252(player.method_5682().method_3739(), "pokegive-uc " + player.method_5477().getString() + " arceus lvl=70");
                        player.method_43496(class_2561.method_43470("✔ Vous avez bien toutes les plaques !")
                                .method_27692(class_124.field_1060));
                        Main.SERVER.method_3734().method_44252(Main.SERVER.method_3739(), "bv §aLe joueur §f" + player.method_5477().getString() + " §avient de recevoir un §fArceus §a! Il a réuni toutes les plaques !");
                        return;
                    } else {
                        // Recomputed after takeAllPlates returned false, which removes nothing on
                        // failure, so the list reflects the current inventory.
                        var missing = getMissingNames(player);
                        player.method_43496(class_2561.method_43470("❌ Plaques manquantes : " + String.join(", ", missing))
                                .method_27692(class_124.field_1061));
                        UIManager.closeUI(player);
                    }
                })
                .build();
        template.set(40, validate);

        GooeyPage page = GooeyPage.builder()
                .template(template.build())
                .title("§b§lPlaques d'Arceus")
                .build();

        UIManager.openUIForcefully(player, page);
    }

    //-------------------
    // Helpers
    //-------------------
    private static class_1792 itemById(String id) {
        try {
            // Any exception from parsing the id or looking it up becomes null, and callers either
            // skip that plate or treat it as not owned.
            return class_7923.field_41178.method_10223(class_2960.method_60654(id));
        } catch (Exception ignored) {
            return null;
        }
    }

    private static Set<class_1792> getOwnedPlates(class_3222 p) {
        Set<class_1792> out = new HashSet<>();
        // Only the field_7547 list is scanned, and item types are collected into a set, so stack
        // size is ignored: one plate of each type is enough.
        for (class_1799 st : p.method_31548().field_7547) {
            if (st.method_7960()) continue;
            out.add(st.method_7909());
        }

        var plateItems = PLATE_IDS.stream()
                .map(ArceusPlatesGUI::itemById)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        // Intersecting with the resolved plate items drops everything else; for example, an
        // inventory holding two of one plate plus unrelated items yields a one-element set.
        out.retainAll(plateItems);
        return out;
    }


    private static boolean takeAllPlates(class_3222 p) {
        var owned = getOwnedPlates(p);
        // All plates are checked before anything is removed, so a player missing even one plate
        // keeps every plate they had.
        for (String id : PLATE_IDS) {
            class_1792 it = itemById(id);
            // A plate id that cannot be resolved makes validation fail for every player, since
            // there is no item to match.
            if (it == null) return false;
            if (!owned.contains(it)) return false;
        }

        for (String id : PLATE_IDS) {
            class_1792 it = itemById(id);
            removeOneFromInventory(p, it);
        }
        // These inventory-level calls run once after all removals, not after each stack change.
        p.method_31548().method_5431();

        p.field_7498.method_7623();

        return true;
    }

    /**
     * Reports whether a matching stack was found; takeAllPlates ignores the result because its
     * earlier check already found each plate in field_7547.
     */
    private static boolean removeOneFromInventory(class_3222 p, class_1792 target) {
        if (removeFromList(p.method_31548().field_7547, target)) return true;
        if (removeFromList(p.method_31548().field_7544, target)) return true;
        return false;
    }

    /**
     * Takes one item from the first non-empty stack of the target type: a stack of 3 drops to 2
     * and stays, while a stack of 1 becomes empty and its entry is replaced by
     * class_1799.field_8037.
     */
    private static boolean removeFromList(List<class_1799> list, class_1792 target) {
        for (int i = 0; i < list.size(); i++) {
            class_1799 st = list.get(i);
            if (st.method_7960()) continue;
            if (st.method_7909() == target) {
                st.method_7934(1);
                if (st.method_7960()) list.set(i, class_1799.field_8037);
                return true;
            }
        }
        return false;
    }

    /**
     * Lists the display names of resolvable plates the player lacks, in PLATE_IDS order; ids that
     * do not resolve are left out.
     */
    private static List<String> getMissingNames(class_3222 p) {
        var owned = getOwnedPlates(p);
        List<String> missing = new ArrayList<>();
        for (String id : PLATE_IDS) {
            var it = itemById(id);
            if (it != null && !owned.contains(it)) {
                missing.add(new class_1799(it).method_7964().getString());
            }
        }
        return missing;
    }
}
