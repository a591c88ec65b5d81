/*
 * Builds and opens a 5-row chest menu listing the objects of one shop category, with each object
 * button leading to the purchase confirmation screen for that object. Each object is placed at its
 * configured slot if valid and free; otherwise it goes to the next free slot after the last one
 * placed. A fixed back button returns to the main category menu. The title shows the player's
 * token count, read once when the page is built.
 */
package fr.mirator.ucgeneralfabric.TokensShop.GUI;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.Button;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import fr.mirator.ucgeneralfabric.Config.ShopConfig;
import fr.mirator.ucgeneralfabric.TokensShop.TokensShopBDD;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3902;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class GUIShopCategorie {
    private static final int ROWS = 5; // 5 rows = 45 slots (0..44)
    /**
     * 45 is the number of valid slot indices and the length of the used-slot array.
     */
    private static final int SIZE = ROWS * 9;

    public static void open(class_3222 player, String nomCategorie) {
        ShopConfig.CategorieShop cat = ShopConfig.getCategorie(nomCategorie);
        // When the category name is unknown, the player gets a message and no menu is opened.
        if (cat == null) {
            player.method_7353(class_2561.method_30163("§cCatégorie introuvable: " + nomCategorie), false);
            return;
        }

        ChestTemplate.Builder template = ChestTemplate.builder(ROWS);

        // Filler
        Button filler = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8085))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();
        // Every slot gets the filler first, and later set calls place real buttons over it.
        template.fill(filler);

        // Track used slots
        boolean[] used = new boolean[SIZE];
        // Index just after the last placed slot; displaced objects are searched for from here, not
        // from 0.
        int nextFree = 0;

        for (ShopConfig.ObjetShop obj : cat.objets) {
            // Incomplete entries are skipped and take no slot.
            if (obj == null || obj.nom == null || obj.item == null) continue;
            int slot = obj.numberSlot;
            if (slot < 0 || slot >= SIZE) {
                slot = -1;
            }
            // Collision handling
            if (slot == -1 || used[slot]) {
                // Example: slots 5, 5, 2 give 5 (nextFree 6), then 6 (nextFree 7), then 2, which
                // is valid and free, so nextFree drops back to 3.
                slot = findNextFree(used, nextFree);
                // When nothing is free from nextFree onward, the loop ends, so no later objects
                // are placed, even ones with valid configured slots.
                if (slot == -1) break; // no more space
            }
            used[slot] = true;
            nextFree = slot + 1;

            // A quantity of 0 or less is shown as 1, both in the stack size and in the lore.
            class_1799 icon = resolveItem(obj.item, Math.max(1, obj.quantite));
            GooeyButton.Builder btn = GooeyButton.builder()
                    .display(icon)
                    .with(class_9334.field_49631, class_2561.method_30163(obj.nom));
            List<class_2561> lore = new ArrayList<>();
            lore.add(class_2561.method_30163("§7Prix: §f" + obj.prixTokens + " tokens"));
            lore.add(class_2561.method_30163("§7Quantité: §fx" + Math.max(1, obj.quantite)));
            if (obj.lore != null && !obj.lore.isEmpty()) {
                lore.add(class_2561.method_30163(" "));
                for (String l : obj.lore) {
                    lore.add(class_2561.method_30163(l));
                }
            }
            // Action hint
            lore.add(class_2561.method_30163(" "));
            lore.add(class_2561.method_30163("§aClique pour acheter"));
            // Each lambda captures its own obj, so a click passes that object's name; the confirm
            // screen then looks it up again by name.
            Button button = btn.onClick(click -> GUIShopConfirm.open(player, cat.nomCategorie, obj.nom))
                    .with(class_9334.field_49638, class_3902.field_17274)
                    .with(class_9334.field_49641, true)
                    .with(class_9334.field_49632, new class_9290(lore))
                    .build();
            template.set(slot, button);
        }

        // Back button to main (bottom-left in 5 rows -> slot 36)
        Button back = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8107))
                .with(class_9334.field_49631, class_2561.method_30163("§cRetour"))
                .onClick(click -> GUIShopPrincipal.open(player))
                .build();
        // Slot 36 is not marked in used and is set after the loop, so the back button is placed
        // there last.
        template.set(36, back);

        GooeyPage page = GooeyPage.builder()
                .template(template.build())
                .title("§b§lVos Tokens || §f§l" + TokensShopBDD.getTokensNumber(player.method_5477().getString()) + " Tokens")
                .build();

        UIManager.openUIForcefully(player, page);
    }

    /**
     * Returns the first unused index at or after start, treating a negative start as 0, or -1 when
     * none is left.
     */
    private static int findNextFree(boolean[] used, int start) {
        for (int i = Math.max(0, start); i < used.length; i++) {
            if (!used[i]) return i;
        }
        return -1;
    }

    /**
     * Looks the id up in the item registry, and falls back to one fixed item when the id is null
     * or empty, when the lookup gives field_8162, or when parsing or lookup throws; the count is
     * always at least 1.
     */
    private static class_1799 resolveItem(String id, int count) {
        try {
            if (id == null || id.isEmpty()) return new class_1799(class_1802.field_8106, Math.max(1, count));
            class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
            if (item == class_1802.field_8162) {
                return new class_1799(class_1802.field_8106, Math.max(1, count));
            }
            return new class_1799(item, Math.max(1, count));
        } catch (Exception e) {
            return new class_1799(class_1802.field_8106, Math.max(1, count));
        }
    }
}
