// Stand-in for GooeyLibs' ButtonAction. GooeyLibs passes a ButtonAction (the click data) to a Consumer; the mods
// cast their click lambdas to ButtonAction itself, so here it is the click handler and the data is a Click
// (who clicked which slot).
package ca.landonjw.gooeylibs2.api.button;

import net.minecraft.class_3222;

@FunctionalInterface
public interface ButtonAction {
    void onClick(Click click);

    record Click(class_3222 player, int slot) {}
}
