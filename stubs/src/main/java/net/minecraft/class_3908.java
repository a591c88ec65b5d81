// Stand-in for Minecraft's NamedScreenHandlerFactory (intermediary class_3908): builds a menu for a player.
package net.minecraft;

public interface class_3908 {
    /** getDisplayName: the menu title. */
    class_2561 method_5476();

    /** createMenu(syncId, playerInventory, player): the handler to open, or null. */
    class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player);
}
