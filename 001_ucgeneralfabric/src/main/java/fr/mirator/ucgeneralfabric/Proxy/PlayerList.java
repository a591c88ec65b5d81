/*
 * Keeps two shared lists in Main in step with the proxy. Each listener skips plugin messages whose
 * channel is not Main.IDENTIFIER and reads a leading UTF sub-channel. "PlayerNamesList" replaces
 * Main.playerNames, and "playersCount" replaces Main.serverPlayerCounts. Both listeners receive
 * every message and each reads it from the start on its own.
 */
package fr.mirator.ucgeneralfabric.Proxy;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;
import com.pokeskies.fabricpluginmessaging.PluginMessageEvent;

import fr.mirator.ucgeneralfabric.Main;

public class PlayerList {
    public static void registerPlayerNamesListener() {
        PluginMessageEvent.EVENT.register((payload, context) -> {
            if(!payload.method_56479().comp_2242().equals(Main.IDENTIFIER))
                return;

            ByteArrayDataInput input = ByteStreams.newDataInput(payload.getData());
            String subChannel = input.readUTF();
            if (subChannel.equals("PlayerNamesList")) {
                // The payload continues as an int count followed by that many UTF names.
                int count = input.readInt();
                // The list is cleared before filling, so it holds exactly the latest message's
                // names and nothing is merged.
                Main.playerNames.clear();
                for (int i = 0; i < count; i++) {
                    Main.playerNames.add(input.readUTF());
                }
            }
        });
    }

    public static void registerPlayersCountListener() {
        PluginMessageEvent.EVENT.register((payload, context) -> {
            if(!payload.method_56479().comp_2242().equals(Main.IDENTIFIER))
                return;

            ByteArrayDataInput input = ByteStreams.newDataInput(payload.getData());
            String subChannel = input.readUTF();
            if (subChannel.equals("playersCount")) {
                int size = input.readInt();
                // Old counts are dropped first. If a server name appears twice, its last count
                // wins.
                Main.serverPlayerCounts.clear();
                
                for (int i = 0; i < size; i++) {
                    String serverName = input.readUTF();  // Lire le nom du serveur
                    int count = input.readInt();  // Lire le nombre de joueurs
                    Main.serverPlayerCounts.put(serverName, count);  // Ajouter à la map
                }
            }
        });
    }
}
