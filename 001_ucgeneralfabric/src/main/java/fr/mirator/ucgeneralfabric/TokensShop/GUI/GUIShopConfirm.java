/*
 * Shows a 3-row confirmation menu for a single shop object, found by category name and then by
 * object name. The object's icon and lore sit in the centre slot. The confirm button on its left
 * starts the purchase through ShopPurchases, and the cancel button on its right reopens that
 * category's listing. Names that do not resolve produce a chat message instead of a menu.
 */
package fr.mirator.ucgeneralfabric.TokensShop.GUI;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.Button;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import fr.mirator.ucgeneralfabric.Config.ShopConfig;
import fr.mirator.ucgeneralfabric.TokensShop.ShopPurchases;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class GUIShopConfirm {
    private static final int ROWS = 3; // 27 slots
    private static final int SIZE = ROWS * 9;
    /**
     * 13 is the middle of the middle row (slots 9 to 17); confirm at 11 and cancel at 15 sit two
     * slots either side.
     */
    private static final int CENTER = 13;

    public static void open(class_3222 player, String nomCategorie, String nomObjet) {
        ShopConfig.CategorieShop cat = ShopConfig.getCategorie(nomCategorie);
        if (cat == null) {
            player.method_7353(class_2561.method_30163("§cCatégorie introuvable: " + nomCategorie), false);
            return;
        }
        // The name comparison ignores case and takes the first match, so if two objects share a
        // name apart from case, the earlier one in the list is always chosen.
        ShopConfig.ObjetShop obj = cat.objets.stream()
                .filter(o -> o != null && o.nom != null && o.nom.equalsIgnoreCase(nomObjet))
                .findFirst().orElse(null);
        // Reached when no object matches or when nomObjet is null, because equalsIgnoreCase(null)
        // is false.
        if (obj == null) {
            player.method_7353(class_2561.method_30163("§cObjet introuvable: " + nomObjet), false);
            return;
        }

        ChestTemplate.Builder template = ChestTemplate.builder(ROWS);

        // Filler
        Button filler = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8240))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();
        // Filler goes into every slot first; the three buttons are then set over it.
        template.fill(filler);

        // Center the item
        class_1799 icon = resolveItem(obj.item, Math.max(1, obj.quantite));
        List<class_2561> lore = new ArrayList<>();
        lore.add(class_2561.method_30163("§7Prix: §6" + obj.prixTokens + " tokens"));
        lore.add(class_2561.method_30163("§7Quantité: §ex" + Math.max(1, obj.quantite)));
        if (obj.lore != null && !obj.lore.isEmpty()) {
            lore.add(class_2561.method_30163(" "));
            for (String l : obj.lore) lore.add(class_2561.method_30163(l));
        }

        // Unlike the listing buttons, the centre icon has no click action, so clicking it does
        // nothing.
        Button center = GooeyButton.builder()
                .display(icon)
                .with(class_9334.field_49631, class_2561.method_30163(obj.nom))
                .with(class_9334.field_49632, new class_9290(lore))
                .build();
        template.set(CENTER, center);

        // Confirm on left
        Button confirm = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8839))
                .with(class_9334.field_49631, class_2561.method_30163("§aConfirmer"))
                .onClick(click -> ShopPurchases.attemptPurchase(player, nomCategorie, obj))
                .build();
        template.set(11, confirm);

        // Cancel on right
        Button cancel = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8197))
                .with(class_9334.field_49631, class_2561.method_30163("§cAnnuler"))
                .onClick(click -> GUIShopCategorie.open(player, nomCategorie))
                .build();
        template.set(15, cancel);

        GooeyPage page = GooeyPage.builder()
                .template(template.build())
                .title("§b§lConfirmer")
                .build();

        UIManager.openUIForcefully(player, page);
    }

    /**
     * Same fallback rules as the listing screen: a null or empty id, a lookup result of
     * field_8162, or any exception gives the fixed fallback item, and the count is at least 1.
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
