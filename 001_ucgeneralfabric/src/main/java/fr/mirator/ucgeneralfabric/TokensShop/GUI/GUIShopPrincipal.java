/*
 * Builds and opens the top-level 5-row menu with one button per configured shop category. Clicking
 * a button opens that category's object listing. Slot placement follows the same rules as the
 * object listing: use the configured slot if it is in range and free, or else the next free slot
 * after the last one placed. The title shows the player's token count.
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
import net.minecraft.class_9334;

public class GUIShopPrincipal {
    private static final int ROWS = 5; // 5 rows = 45 slots (0..44)
    private static final int SIZE = ROWS * 9;

    public static void open(class_3222 player) {
        // The loop runs over a copy of the configured list, so later changes to that list do not
        // affect a menu being built.
        List<ShopConfig.CategorieShop> categories = new ArrayList<>(ShopConfig.INSTANCE.categories);

        ChestTemplate.Builder template = ChestTemplate.builder(ROWS);

        // Filler
        Button filler = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8085))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();
        template.fill(filler);

        // Track used slots to detect collisions
        boolean[] used = new boolean[SIZE];
        // Holds the index after the last placed slot, so a displaced category never goes to a free
        // slot before it.
        int nextFree = 0;

        for (ShopConfig.CategorieShop cat : categories) {
            // Categories without a name are skipped, since the name is what the click handler
            // passes on.
            if (cat == null || cat.nomCategorie == null) continue;
            int slot = cat.numberSlot;
            if (slot < 0 || slot >= SIZE) {
                // If out of range, place it in the next free slot
                slot = -1;
            }
            // Collision handling: find next free slot
            if (slot == -1 || used[slot]) {
                // Example: categories at slots 0, 0, 0 end up at 0, 1 and 2, because each repeat
                // takes the first unused index from nextFree.
                slot = findNextFree(used, nextFree);
                // Running out of space ends the loop, so no later categories are shown.
                if (slot == -1) break; // no more space
            }
            used[slot] = true;
            nextFree = slot + 1;

            class_1799 icon = resolveItem(cat.item);

            GooeyButton.Builder btn = GooeyButton.builder()
                    .display(icon)
                    .with(class_9334.field_49631, class_2561.method_30163(cat.nomCategorie));
            // The lambda captures this iteration's cat, so each button opens its own category by
            // name.
            Button button = btn.onClick(click -> GUIShopCategorie.open(player, cat.nomCategorie))
                    .with(class_9334.field_49638, class_3902.field_17274)
                    .with(class_9334.field_49641, true)
                    .build();
            template.set(slot, button);
        }

        GooeyPage page = GooeyPage.builder()
                .template(template.build())
                .title("§b§lVos Tokens || §f§l" + TokensShopBDD.getTokensNumber(player.method_5477().getString()) + " Tokens")
                .build();

        UIManager.openUIForcefully(player, page);
    }

    private static int findNextFree(boolean[] used, int start) {
        for (int i = Math.max(0, start); i < used.length; i++) {
            if (!used[i]) return i;
        }
        return -1;
    }

    /**
     * Variant without a count, so stacks are always of one item; the fallback rules match the
     * other screens.
     */
    private static class_1799 resolveItem(String id) {
        try {
            if (id == null || id.isEmpty()) return new class_1799(class_1802.field_8106);
            class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
            if (item == class_1802.field_8162) {
                return new class_1799(class_1802.field_8106);
            }
            return new class_1799(item);
        } catch (Exception e) {
            return new class_1799(class_1802.field_8106);
        }
    }
}
