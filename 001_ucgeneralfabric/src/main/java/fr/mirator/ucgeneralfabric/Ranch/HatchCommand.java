/*
 * Lets a permitted player who holds a Cobbreeding egg in the main hand run "hatch", which resets
 * the egg timer through NBTTagUtil.resetCobbreedingTimer, at most once per COOLDOWN_SECONDS. The
 * last use is stored in HatchRequestBDD as Unix seconds, keyed by player name. isInHatchCooldown
 * only reads that value, and the executor writes a new one only after a reset. A refused attempt
 * therefore does not restart the wait.
 */
package fr.mirator.ucgeneralfabric.Ranch;

import com.mojang.brigadier.CommandDispatcher;

import fr.mirator.ucgeneralfabric.Ranch.BDD.HatchRequestBDD;
import fr.mirator.ucgeneralfabric.Utils.NBTTagUtil;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_5251;

public class HatchCommand {

    /**
     * Twelve minutes between successful uses.
     */
    private static final int COOLDOWN_SECONDS = 720;

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("hatch")
                .requires(Permissions.require("ucgeneralfabric.hatch"))
                .executes(context -> {
                    if (context.getSource().method_44023() instanceof class_3222 player) {
                        class_1799 itemStack = player.method_5998(class_1268.field_5808);
                        // The item is matched by its string id; any other item in the main hand
                        // gets the "hold an egg" message.
                        if (itemStack.method_7909().toString().equals("cobbreeding:pokemon_egg")) {
                            // isInHatchCooldown has already shown the remaining time, so the
                            // command just stops.
                            if (isInHatchCooldown(player, COOLDOWN_SECONDS)) return 1;

                            NBTTagUtil.resetCobbreedingTimer(player);

                            // The value is cast to int to match the integer timestamps that
                            // HatchRequestBDD takes and returns.
                            int now = (int) (System.currentTimeMillis() / 1000L);
                            HatchRequestBDD.setHatchTimestamp(player.method_5477().getString(), now);
                        } else {
                            player.method_43496(class_2561.method_43470("§cVous devez avoir un oeuf dans la main pour utiliser cette commande."));
                            return 1;
                        }
                    }
                    return 1;
                }));
    }

    /**
     * Returns true and shows the remaining wait while fewer than cooldownSeconds have passed since
     * the stored timestamp; otherwise returns false without writing anything.
     */
    public static boolean isInHatchCooldown(class_3222 player, int cooldownSeconds) {
        String playerName = player.method_5477().getString();
        int lastTimestamp = HatchRequestBDD.getHatchTimestamp(playerName);
        int now = (int) (System.currentTimeMillis() / 1000L);
        int elapsed = now - lastTimestamp;
        if (elapsed < cooldownSeconds) {
            // Example with 720: if 100 seconds have elapsed, 620 remain, which gives 10 minutes
            // and 20 seconds, shown as "Patiente encore 10 minutes 20 secondes".
            int remaining = cooldownSeconds - elapsed;
            int minutes = remaining / 60;
            int seconds = remaining % 60;
            StringBuilder message = new StringBuilder("Patiente encore ");
            // The minutes part is left out when under a minute remains, so 45 remaining seconds
            // shows only "45 secondes"; the plural "s" is added only for counts above 1.
            if (minutes > 0) {
                message.append(minutes).append(" minute").append(minutes > 1 ? "s" : "").append(" ");
            }
            message.append(seconds).append(" seconde").append(seconds > 1 ? "s" : "");
            message.append(" pour utiliser cette commande.");
            player.method_7353(class_2561.method_43470(message.toString())
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50))), true);
            return true;
        }
        return false;
    }
}
