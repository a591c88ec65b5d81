// Stand-in for GooeyLibs' UIManager: keeps each player's open page and prints it when opened
// ("[menu Bob] <title>", then "  slot N: <item id> x<count> "<name>" | lore..." for each non-filler slot).
// Host: UIManager.click(player, slot) clicks a slot of the player's open menu and runs that button's onClick.
package ca.landonjw.gooeylibs2.api;

import ca.landonjw.gooeylibs2.api.button.Button;
import ca.landonjw.gooeylibs2.api.button.ButtonAction;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public final class UIManager {
    private static final Map<UUID, GooeyPage> OPEN = new HashMap<>();

    private UIManager() {}

    public static void openUIForcefully(class_3222 player, GooeyPage page) {
        OPEN.put(player.method_5667(), page);
        String name = player.method_5477().getString();
        System.out.println("[menu " + name + "] " + page.getTitle());
        ChestTemplate template = page.getTemplate();
        for (int i = 0; i < template.getSize(); i++) {
            Button button = template.getSlot(i);
            if (button == null || template.isFiller(button)) continue;
            class_1799 stack = button.getDisplay();
            StringBuilder line = new StringBuilder("  slot " + i + ": "
                    + class_7923.field_41178.method_10221(stack.method_7909()) + " x" + stack.method_7947()
                    + " \"" + stack.method_7964().getString() + "\"");
            class_9290 lore = stack.method_57824(class_9334.field_49632);
            if (lore != null) {
                for (class_2561 l : lore.comp_2400()) line.append(" | ").append(l.getString());
            }
            System.out.println(line);
        }
    }

    public static void closeUI(class_3222 player) {
        OPEN.remove(player.method_5667());
    }

    /** The page the player has open, or null. */
    public static GooeyPage getOpenPage(class_3222 player) {
        return OPEN.get(player.method_5667());
    }

    /**
     * Host-side click: runs the onClick of the button in that slot of the player's open menu.
     * Returns false when no menu is open or the slot is empty.
     */
    public static boolean click(class_3222 player, int slot) {
        GooeyPage page = OPEN.get(player.method_5667());
        Button button = page == null ? null : page.getTemplate().getSlot(slot);
        if (button == null) return false;
        button.onClick(new ButtonAction(player, slot));
        return true;
    }
}
