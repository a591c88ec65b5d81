// Stand-in for GooeyLibs' Button: an item shown in a menu slot that may react to clicks.
package ca.landonjw.gooeylibs2.api.button;

import net.minecraft.class_1799;

public interface Button {
    class_1799 getDisplay();

    void onClick(ButtonAction action);
}
