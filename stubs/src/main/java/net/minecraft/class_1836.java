// Stand-in for Minecraft's TooltipType (intermediary class_1836): passed to Item.appendTooltip.
package net.minecraft;

public interface class_1836 {
}
