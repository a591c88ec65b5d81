/*
 * On every player join, checks for the "rtp.playerconnect" permission that RTPGuiPrincipal grants
 * before a transfer. If present, it waits 1.5 s on Main.schedulerRTP, then on the server thread
 * gives the player a short effect, removes the permission, and runs this server's random-teleport
 * command. Because the permission is removed first, later joins do not teleport the player again.
 */
package fr.mirator.ucgeneralfabric.RTP;

import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Main;

import java.util.concurrent.TimeUnit;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.luckperms.api.model.user.User;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

public class RTPPlayerConnectListener
{
    public static void onPlayerJoinServer()
    {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            // Built at join time and captured by the delayed task below.
            class_2168 serverCommandSource = player.method_5682().method_3739().method_9206(4);

            if (Permissions.check(player, "rtp.playerconnect"))
            {
                Main.schedulerRTP.schedule(() -> {
                    // The scheduled task hands its work to the server's execute so that it runs on
                    // the server thread, not the scheduler's thread.
                    player.method_5682().execute(() -> {

                        // 80 ticks is 4 seconds at 20 ticks per second, with amplifier 0.
                        player.method_6092(new class_1293(class_1294.field_5919, 80, 0, false, false, false));

                        User user = Main.getLuckPerms().getUserManager().getUser(player.method_5667());
                        fr.mirator.ucgeneralfabric.Utils.Permissions.removePermission(user, "rtp.playerconnect");

                        // Only a server named exactly "nether", ignoring case, uses betterrtp, so
                        // a server named "nether2" takes the "rtp" branch here.
                        if (ServerNameConfig.INSTANCE.server_name.equalsIgnoreCase("nether"))
                        {
                            player.field_13995.method_3734().method_44252(serverCommandSource, "betterrtp player " + player.method_5477().getString());
                        }
                        else
                        {
                            // Every other server runs "rtp" with the player's name.
                            player.field_13995.method_3734().method_44252(serverCommandSource, "rtp " + player.method_5477().getString());
                        }

                    });
                }, 1500L, TimeUnit.MILLISECONDS);
            }
        });
    }
}
