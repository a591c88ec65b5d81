/*
 * Fills Main.SERVERS_INFO from proxy plugin messages on the Main.IDENTIFIER channel whose
 * sub-channel is "ServerInfos". Each entry holds a server name, a player count and an online flag.
 * The map is never cleared here, so a server left out of a later message keeps its old entry. If
 * the sub-channel cannot be read, an error is printed and the message is dropped.
 */
package fr.mirator.ucgeneralfabric.Proxy;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;
import com.pokeskies.fabricpluginmessaging.PluginMessageEvent;

import fr.mirator.ucgeneralfabric.Main;

public class ServersInformations {

    /**
     * Registers the server info listener.
     */
    public static void registerServerInfoListener() {
        PluginMessageEvent.EVENT.register((payload, context) -> {

                if(!payload.method_56479().comp_2242().equals(Main.IDENTIFIER))
                    return;
            
                ByteArrayDataInput input = ByteStreams.newDataInput(payload.getData());
                String subChannel;

                try {
                    subChannel = input.readUTF();  // Lire le subChannel pour vérifier
                } catch (Exception e) { System.err.println("Impossible de lire le subChannel : " + e.getMessage());
                    return;
                }

                if (subChannel.equals("ServerInfos")) {
                    // Entries read before a parse failure stay in the map, and the failure itself
                    // is swallowed without output.
                    try {
                        int serverCount = input.readInt();

                        for (int i = 0; i < serverCount; i++) {
                            String serverName = input.readUTF();
                            int playerCount = input.readInt();
                            boolean isOnline = input.readBoolean();

                            // put replaces any earlier entry stored under the same server name.
                            Main.SERVERS_INFO.put(serverName, new Main.ServerInfo(playerCount, isOnline));
                        }
                    } catch (Exception ignored) {}
                }
        });
    }
}
