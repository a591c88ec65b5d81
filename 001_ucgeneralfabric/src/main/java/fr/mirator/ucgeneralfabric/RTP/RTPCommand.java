/*
 * Registers a permission-gated command under the name "world" and four aliases, all running the
 * same handler. The handler turns away sources that are not players, reads the caller's last
 * random-teleport time from RTPBDD, and either reports the time left or opens the RTP menu from
 * RTPGuiPrincipal. formatTime turns a count of seconds into a French minutes-and-seconds phrase.
 */
package fr.mirator.ucgeneralfabric.RTP;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class RTPCommand
{
    /**
     * Cooldown length in seconds, compared against epoch-second timestamps; 420 seconds is 7
     * minutes.
     */
    private static final int COOLDOWN = 420;

    private static final List<String> ALIASES = List.of(
            "rtps", "randomteleport", "teleportrandom", "worlds"
    );


    public static void register()
    {
        // Registration waits for the callback so a dispatcher exists; each command tree is then
        // built through buildLiteral.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }


    private static void registerCommand(CommandDispatcher<class_2168> dispatcher)
    {
        dispatcher.register(buildLiteral("world"));

        for (String alias : ALIASES)
        {
            dispatcher.register(buildLiteral(alias));
        }
    }


    private static LiteralArgumentBuilder<class_2168> buildLiteral(String name)
    {
        // Sources without the "ucgeneralfabric.rtp" node fail the requirement, so the command is
        // not available to them.
        return class_2170.method_9247(name)
                .requires(source -> Permissions.check(source, "ucgeneralfabric.rtp"))
                .executes(RTPCommand::execute);
    }


    private static int execute(CommandContext<class_2168> context)
    {
        // The console and other non-player sources get a message and the command still returns 1.
        if (!(context.getSource().method_9228() instanceof class_3222))
        {
            context.getSource().method_45068(class_2561.method_43470("§cSeul les joueurs peuvent utiliser cette commande."));
            return 1;
        }

        String playerName = context.getSource().method_9214();
        // Seconds since the epoch, cast to int; RTPGuiPrincipal stores cooldowns with the same
        // formula, so the two values can be compared.
        int currentTime = (int) (System.currentTimeMillis() / 1000L);
        Integer lastRTP = RTPBDD.getRTPCooldown(playerName);

        // Null means no use has been recorded. Example: lastRTP 1000 and currentTime 1100 give 100
        // elapsed, which is under 420, so remaining is 320.
        if (lastRTP != null && (currentTime - lastRTP) < COOLDOWN)
        {
            int remaining = COOLDOWN - (currentTime - lastRTP);
            context.getSource().method_45068(class_2561.method_43470("§cVous devez attendre §f" + formatTime(remaining) + " §cpour utiliser de nouveau."));
            return 1;
        }

        // No cooldown is written here; only the menu buttons record it, so opening and closing the
        // menu does not start the wait.
        RTPGuiPrincipal.display(context.getSource().method_44023());
        return 1;
    }



    /**
     * Examples: 320 gives "5 minutes et 20 secondes", 120 gives "2 minutes", and 0 gives "0
     * seconde", because the plural is added only above 1. The colour codes around "et" suit the
     * red message it is inserted into.
     */
    public static String formatTime(int totalSeconds)
    {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        if (minutes > 0 && seconds > 0)
        {
            return minutes + " minute" + (minutes > 1 ? "s" : "") + " §cet§f " + seconds + " seconde" + (seconds > 1 ? "s" : "");
        }
        else if (minutes > 0)
        {
            return minutes + " minute" + (minutes > 1 ? "s" : "");
        }
        else
        {
            return seconds + " seconde" + (seconds > 1 ? "s" : "");
        }
    }


}
