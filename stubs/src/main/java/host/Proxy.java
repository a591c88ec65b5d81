// Stand-in for the network's proxy: prints each plugin message the mods send to it, decoded (sub-channel and
// fields), passes chat messages on to the players of this server, and on each join sends this server
// PlayerNamesList, playersCount and ServerInfos. It knows this server as -Dhost.server and the network's servers as
// -Dhost.servers (comma separated, each "name", "name=<players>" or "name=off"); the other servers are online, with
// nobody on them unless a count is given.
package host;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import com.pokeskies.fabricpluginmessaging.PluginMessagePacket;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

final class Proxy {
    private static final String SERVER = System.getProperty("host.server", "spawn");
    private static final List<String> NETWORK = List.of(System.getProperty("host.servers", "spawn,survie1,survie2,ressources1,nether").split(","));
    private static final List<String> SERVERS = NETWORK.stream().map(s -> s.split("=")[0]).toList();

    private Proxy() {
    }

    static void install(Host host) {
        ServerPlayNetworking.toClient = (player, channel, data) -> {
            if (!channel.equals(PluginMessagePacket.CHANNEL_ID.comp_2242())) return;
            ByteArrayDataInput in = ByteStreams.newDataInput(data);
            String sub = in.readUTF();
            switch (sub) {
                case "MessageToPlayer" -> {
                    String target = in.readUTF();
                    String message = in.readUTF();
                    System.out.println("[proxy] " + sub + " to=" + target + " message=" + message);
                    // A target who is not on this server gets nothing, since no other server is
                    // reached here, whereas a real proxy routes the message to whichever server
                    // holds that player.
                    class_3222 local = host.server.method_3760().method_14566(target);
                    if (local != null) local.method_43496(class_2561.method_43470(message));
                }
                case "MessageToAllPlayers", "MessageToAllPlayersWithComponent" -> {
                    String message = in.readUTF();
                    String hover = sub.endsWith("Component") ? " hover=" + in.readUTF() : "";
                    System.out.println("[proxy] " + sub + " message=" + message + hover);
                    host.server.method_3760().method_14571().forEach(p -> p.method_43496(class_2561.method_43470(message)));
                }
                case "getPlayersCount" -> {
                    System.out.println("[proxy] " + sub + " from=" + in.readUTF());
                    sendCounts(host, player);
                }
                // This is only logged: the player stays on this server, where a real proxy would
                // connect them to the named one.
                case "ConnectPlayerToServer" -> System.out.println("[proxy] " + sub + " player=" + in.readUTF() + " server=" + in.readUTF());
                default -> System.out.println("[proxy] " + sub);
            }
        };
    }

    /** What the proxy sends a server when a player joins it. */
    static void onJoin(Host host) {
        List<class_3222> players = host.server.method_3760().method_14571();
        class_3222 connection = players.getFirst();
        ByteArrayDataOutput names = out("PlayerNamesList");
        names.writeInt(players.size());
        players.forEach(p -> names.writeUTF(p.method_5477().getString()));
        send(connection, names);
        sendCounts(host, connection);
        ByteArrayDataOutput infos = out("ServerInfos");
        infos.writeInt(SERVERS.size());
        for (String server : SERVERS) {
            infos.writeUTF(server);
            infos.writeInt(count(host, server));
            infos.writeBoolean(!NETWORK.contains(server + "=off"));
        }
        send(connection, infos);
    }

    private static void sendCounts(Host host, class_3222 connection) {
        ByteArrayDataOutput counts = out("playersCount");
        counts.writeInt(SERVERS.size());
        for (String server : SERVERS) {
            counts.writeUTF(server);
            counts.writeInt(count(host, server));
        }
        send(connection, counts);
    }

    private static int count(Host host, String server) {
        if (server.equals(SERVER)) return host.server.method_3760().method_14571().size();
        return NETWORK.stream().filter(s -> s.matches(server + "=\\d+")).map(s -> Integer.valueOf(s.split("=")[1])).findFirst().orElse(0);
    }

    private static ByteArrayDataOutput out(String subChannel) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(subChannel);
        return out;
    }

    private static void send(class_3222 connection, ByteArrayDataOutput out) {
        ServerPlayNetworking.receive(connection, PluginMessagePacket.CHANNEL_ID.comp_2242(), out.toByteArray());
    }
}
