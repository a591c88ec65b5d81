/*
 * Adds the item's tooltip lines: when class_437.method_25442() is true, a description and the
 * radius; otherwise a SHIFT prompt.
 */
package melrilin.mirator.ucarmor.PokeWipe;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class PokeWipeClient {
    public static void appendTooltip(class_1799 stack, List<class_2561> tooltip) {
        if (class_437.method_25442()) {
            tooltip.add(class_2561.method_43470("§dSupprime les Pokémon sauvages autour du joueur."));
            // The radius is read from PokeWipeItem.POKEWIPE_RADIUS on every call, so the tooltip
            // tracks any change to it.
            tooltip.add(class_2561.method_43470("§7Radius : " + PokeWipeItem.POKEWIPE_RADIUS + " blocks"));
        } else {
            tooltip.add(class_2561.method_43470("§7SHIFT pour plus d'informations"));
        }
    }
}
