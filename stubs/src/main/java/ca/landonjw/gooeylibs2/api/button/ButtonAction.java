// Stand-in for GooeyLibs' ButtonAction: the click data (who clicked which slot) handed to a button's click handler.
package ca.landonjw.gooeylibs2.api.button;

import net.minecraft.class_3222;

public record ButtonAction(class_3222 player, int slot) {}
