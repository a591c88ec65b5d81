// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): profile, inventory, screen handlers; hands and
// armor read and write the inventory.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    /** playerScreenHandler: the player's own inventory menu (main, armor, offhand slots). */
    public final class_1703 field_7498 = new class_1703(0);
    /** currentScreenHandler: the open menu, or field_7498 when none is open. */
    public class_1703 field_7512 = field_7498;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.getId());
        for (int i = 0; i < inventory.method_5439(); i++) {
            field_7498.method_7621(new class_1735(inventory, i, 0, 0));
        }
    }

    /** Players move at 0.1 (PlayerEntity.createPlayerAttributes); other attributes keep their default. */
    @Override
    double attributeBase(class_6880<class_1320> attribute) {
        return attribute == class_5134.field_23719 ? 0.1 : super.attributeBase(attribute);
    }

    /** getGameProfile. */
    public GameProfile method_7334() {
        return profile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    /** getInventory. */
    public class_1661 method_31548() {
        return inventory;
    }

    private static int armorIndex(class_1304 slot) {
        return switch (slot) {
            case field_6166 -> 0;
            case field_6172 -> 1;
            case field_6174 -> 2;
            case field_6169 -> 3;
            default -> -1;
        };
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(armorIndex(slot));
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> inventory.field_7548.set(armorIndex(slot), stack);
        }
    }

    /** sendMessage(text, overlay): shown only by server players (chat, or the action bar when overlay). */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** giveItemStack: inserts into the inventory (see class_1661.method_7394); what does not fit stays in stack. */
    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    /** dropItem(stack, retainOwnership): spawns the stack as an item entity at eye height; null for an empty stack. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23318() + 1.32, method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    /** closeHandledScreen: back to the player's own inventory menu. */
    public void method_7346() {
        field_7512 = field_7498;
    }
}
