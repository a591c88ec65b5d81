/*
 * Builds and opens a three-row chest menu that offers a random teleport to the survival, resources
 * or nether server group, or on the current server. For a group, it picks the online server with
 * the fewest players from Main.SERVERS_INFO by name prefix. If that server is this one, the
 * teleport command runs locally. Otherwise the player gets the "rtp.playerconnect" permission and
 * is sent through the proxy, and RTPPlayerConnectListener does the teleport when they join. Each
 * successful choice records the cooldown and runs "husksaveposition" before moving the player,
 * then closes the menu.
 */
package fr.mirator.ucgeneralfabric.RTP;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.Button;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Proxy.ProxyMessage;
import fr.mirator.ucgeneralfabric.Utils.Permissions;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.luckperms.api.model.user.User;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9290;
import net.minecraft.class_9296;
import net.minecraft.class_9334;

public class RTPGuiPrincipal
{
    public static void display(class_3222 player)
    {
        // Command source given level 4, so the commands dispatched below run with that level
        // instead of the player's own.
        class_2168 serverCommandSource = player.method_5682().method_3739().method_9206(4);
        String playerName = player.method_5477().getString();
        // The timestamp is taken when the menu opens, not on click; a click 30 s after opening
        // stores the opening time, so the cooldown ends 30 s sooner.
        int currentTime = (int) (System.currentTimeMillis() / 1000L);

        // Blank-named filler item for every slot not given a button below.
        Button vitreBlanche = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8736))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();


        Button rtpSurvie = GooeyButton.builder()
                .display(createCustomSkull
                        (
                                "Survie",
                                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMjEyYTAzYTRjMTFiNGQ0NzI0NzJlN2U0NTkzZDJlMTI2YTYyNTllMzNjYzgxZjQ0ZWIwNWNmMDQyZDA3Njk2NyJ9fX0="
                        ))
                .with(class_9334.field_49631, class_2561.method_30163("§a§lRTP Survie"))
                .onClick(event -> {
                    // Null means no matching server is online; the helper has already told the
                    // player and closed the menu, so nothing else happens.
                    String targetServerName = getServeurLeMoinsChargeEtEnLigne("survie", player);
                    if (targetServerName != null)
                    {
                        // A case-insensitive match with this server's configured name decides
                        // between a local teleport and a transfer.
                        if (targetServerName.equalsIgnoreCase(ServerNameConfig.INSTANCE.server_name))
                        {
                            RTPBDD.setRTPCooldown(playerName, currentTime);
                            // The position is saved before the teleport command runs, so the save
                            // captures the player's spot before they move.
                            player.field_13995.method_3734().method_44252(serverCommandSource, "husksaveposition " + playerName);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "huskhomes:rtp " + playerName);
                            UIManager.closeUI(player);
                        }
                        else
                        {
                            // The permission is granted before the transfer so that the join
                            // listener on the target server finds it and performs the teleport
                            // there.
                            User user = Main.getLuckPerms().getUserManager().getUser(player.method_5667());
                            Permissions.addPermission(user, "rtp.playerconnect");

                            // The cooldown is recorded here, before the player leaves, so it is in
                            // place whatever server they land on.
                            RTPBDD.setRTPCooldown(playerName, currentTime);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "husksaveposition " + playerName);
                            ProxyMessage.sendPlayerToServer(player, targetServerName);

                            UIManager.closeUI(player);
                        }
                    }
                })
                .build();


        // Same flow as the survival button with the "ressources" prefix; this button also carries
        // two lore lines.
        Button rtpRessources = GooeyButton.builder()
                .display(createCustomSkull
                        (
                                "Ressources",
                                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNWVmNTM5YjE2NTEyNWNmYTQ2YjA2ZmZiOTY1OWU3Y2Y4OTA4NGJiZDNlZGUxYjMxNGVkYzhmNDQzMzQzZDYxYyJ9fX0="
                        ))
                .with(class_9334.field_49631, class_2561.method_30163("§e§lRTP Ressources"))
                .with(class_9334.field_49632,
                        new class_9290(List.of(class_2561.method_30163("§8[§4!§8] §7Le Ressources est reset tous les mois."),
                                class_2561.method_30163("§7Pour faire ta base, va dans le §a§lSurvie§7."))))
                .onClick(event -> {
                    // Picks the least-loaded online server whose name starts with "ressources".
                    String targetServerName = getServeurLeMoinsChargeEtEnLigne("ressources", player);
                    if (targetServerName != null)
                    {
                        if (targetServerName.equalsIgnoreCase(ServerNameConfig.INSTANCE.server_name))
                        {
                            RTPBDD.setRTPCooldown(playerName, currentTime);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "husksaveposition " + playerName);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "huskhomes:rtp " + playerName);
                            UIManager.closeUI(player);
                        }
                        else
                        {
                            User user = Main.getLuckPerms().getUserManager().getUser(player.method_5667());
                            Permissions.addPermission(user, "rtp.playerconnect");

                            RTPBDD.setRTPCooldown(playerName, currentTime);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "husksaveposition " + playerName);
                            ProxyMessage.sendPlayerToServer(player, targetServerName);

                            UIManager.closeUI(player);
                        }
                    }
                })
                .build();


        Button rtpNether = GooeyButton.builder()
                .display(createCustomSkull
                        (
                                "Nether",
                                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMmM5MTVkYjNmYzQwYTc5YjYzYzJjNDUzZjBjNDkwOTgxZTUyMjdjNTAyNzUwMTI4MzI3MjEzODUzM2RlYTUxOSJ9fX0="
                        ))
                .with(class_9334.field_49631, class_2561.method_30163("§c§lRTP Nether"))
                .onClick(event -> {
                    // Picks the least-loaded online server whose name starts with "nether".
                    String targetServerName = getServeurLeMoinsChargeEtEnLigne("nether", player);
                    if (targetServerName != null)
                    {
                        if (targetServerName.equalsIgnoreCase(ServerNameConfig.INSTANCE.server_name))
                        {
                            RTPBDD.setRTPCooldown(playerName, currentTime);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "husksaveposition " + playerName);
                            // The nether teleport uses "betterrtp player" rather than
                            // "huskhomes:rtp".
                            player.field_13995.method_3734().method_44252(serverCommandSource, "betterrtp player " + playerName);
                            UIManager.closeUI(player);
                        }
                        else
                        {
                            User user = Main.getLuckPerms().getUserManager().getUser(player.method_5667());
                            Permissions.addPermission(user, "rtp.playerconnect");

                            RTPBDD.setRTPCooldown(playerName, currentTime);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "husksaveposition " + playerName);
                            ProxyMessage.sendPlayerToServer(player, targetServerName);

                            UIManager.closeUI(player);
                        }
                    }
                })
                .build();


        Button rtpServeurHere = GooeyButton.builder()
                .display(createCustomSkull
                        (
                                "ServerHere",
                                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNDhkZDBlYjVjMDEwNzhmMTg0MzM0NTY1ZjEzMjQyMTE5YWI1MTQ3Nzc3NDcyMWQ2ZTUzYzcxYzM5ODYxM2E1NiJ9fX0="
                        ))
                .with(class_9334.field_49631, class_2561.method_30163("§d§lRTP sur le serveur ou je suis"))
                .onClick(event -> {
                    // Uses this server's own name, with no load check and no proxy transfer.
                    String targetServerName = ServerNameConfig.INSTANCE.server_name;
                    // Safari and spawn servers are refused, and no cooldown is recorded, so the
                    // player may try again at once.
                    if (targetServerName.equalsIgnoreCase("safari") || targetServerName.equalsIgnoreCase("spawn"))
                    {
                        player.method_43496(class_2561.method_43470("§cImpossible de RTP dans le monde Safari ou Spawn."));
                        UIManager.closeUI(player);
                    }
                    else
                    {
                        // The prefix test matches names such as "nether2", and lower-casing makes
                        // "Nether1" match as well.
                        if (targetServerName.toLowerCase().startsWith("nether"))
                        {
                            RTPBDD.setRTPCooldown(playerName, currentTime);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "husksaveposition " + playerName);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "betterrtp player " + playerName);
                            UIManager.closeUI(player);
                        }
                        else
                        {
                            RTPBDD.setRTPCooldown(playerName, currentTime);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "husksaveposition " + playerName);
                            player.field_13995.method_3734().method_44252(serverCommandSource, "huskhomes:rtp " + playerName);
                            UIManager.closeUI(player);
                        }
                    }
                })
                .build();


        // A 3-row chest has slots 0 to 26. Slots 11, 13 and 15 are the 3rd, 5th and 7th slots of
        // the middle row, and slot 0 is the top-left corner. fill comes first so the set calls
        // replace the filler.
        ChestTemplate template = ChestTemplate.builder(3)
                .fill(vitreBlanche)
                .set(11, rtpSurvie)
                .set(13, rtpRessources)
                .set(15, rtpNether)
                .set(0, rtpServeurHere)
                .build();


        GooeyPage page = GooeyPage.builder()
                .template(template)
                .title("§f§lRTP Menu")
                .build();

        // Opens the page forcefully, whether or not another UI is open.
        UIManager.openUIForcefully(player, page);
    }



    /**
     * Each call makes a profile with a random UUID and the given name, and puts the encoded
     * texture value under "textures". The stack also gets the name in yellow as its display name.
     */
    private static class_1799 createCustomSkull(String name, String textureValueBase64)
    {
        class_1799 skull = new class_1799(class_1802.field_8575);
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        profile.getProperties().put("textures", new Property("textures", textureValueBase64));
        skull.method_57379(class_9334.field_49617, new class_9296(profile));
        skull.method_57379(class_9334.field_49631, class_2561.method_30163("§e" + name));
        return skull;
    }


    private static boolean isServerOnline(String serverName)
    {
        // A name missing from SERVERS_INFO counts as offline.
        Main.ServerInfo info = Main.SERVERS_INFO.get(serverName);
        return info != null && info.isOnline;
    }


    /**
     * Keeps entries whose name starts with the prefix, ignoring case, and that are online, then
     * takes the one with the lowest playerCount. Example: survie1 with 12 players and survie2 with
     * 5 gives "survie2". On a tie, min keeps the first in the map's iteration order. When nothing
     * matches, it sends a message, closes the menu and returns null.
     */
    private static String getServeurLeMoinsChargeEtEnLigne(String prefix, class_3222 player)
    {
        return Main.SERVERS_INFO.entrySet()
                .stream()
                .filter(entry -> entry.getKey().toLowerCase().startsWith(prefix.toLowerCase()))
                .filter(entry -> entry.getValue().isOnline)
                .min(Comparator.comparingInt(entry -> entry.getValue().playerCount))
                .map(Map.Entry::getKey)
                .orElseGet(() -> {
                    player.method_43496(class_2561.method_43470("§cAucun serveur '" + prefix + "' disponible ou en ligne. Veuillez ré-essayer ou contacter un membre de l'équipe."));
                    UIManager.closeUI(player);
                    return null;
                });
    }


}
