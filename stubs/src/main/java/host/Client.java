// Stand-in for a game client with the two mods, in the host's process: the one Minecraft client (class_310) that a
// player joins with (`client <name>`). The first one runs every "client" entrypoint of the fabric.mod.json files as
// EnvType.CLIENT (the server side stays a dedicated server), and links play networking both ways: what the server
// sends that player reaches the client's receivers, what the client sends reaches the server's receivers with that
// player. Before each frame or tooltip the client's player and world are brought in step with the server's (position,
// age, inventory, blocks), as the game's packets keep them. A frame records what would be drawn and prints it.
package host;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientWorldEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5251;
import net.minecraft.class_5602;
import net.minecraft.class_572;
import net.minecraft.class_630;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9779;

final class Client {
    /** Full-bright packed light, as the renderers get it in daylight. */
    private static final int LIGHT = 0xF000F0;
    private static boolean started;
    /** The server player the client plays as, null while not connected. */
    private static class_3222 player;
    private static class_634 connection;

    private Client() {
    }

    /** The client game starts once: its entrypoints run, and the networking is linked. */
    private static void start() throws Exception {
        if (started) return;
        started = true;
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        try {
            for (JsonObject mod : Host.modsInLoadOrder()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("client")) continue;
                for (var entry : entrypoints.getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        } finally {
            FabricLoader.getInstance().setEnvironmentType(EnvType.SERVER);
        }
        ServerPlayNetworking.PacketHook proxy = ServerPlayNetworking.toClient;
        ServerPlayNetworking.toClient = (to, channel, data) -> {
            if (to == player && ClientPlayNetworking.receive(channel, data)) {
                System.out.println("[packet " + name() + "] S2C " + PayloadTypeRegistry.playS2C().decode(channel, data));
            }
            if (proxy != null) proxy.deliver(to, channel, data);
        };
        ClientPlayNetworking.toServer = (channel, data) -> {
            System.out.println("[packet " + name() + "] C2S " + PayloadTypeRegistry.playC2S().decode(channel, data));
            ServerPlayNetworking.receive(player, channel, data);
        };
    }

    /** The player joining with this client, before the server's join callbacks run. */
    static void connect(class_3222 joining) throws Exception {
        start();
        player = joining;
        connection = new class_634();
        newWorld();
    }

    static boolean connected() {
        return player != null;
    }

    static boolean playsAs(class_3222 someone) {
        return someone != null && someone == player;
    }

    /** The connection closes: the client's disconnect callbacks run, it has no world any more. */
    static void disconnect() {
        class_310 client = class_310.method_1551();
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, client);
        client.field_1724 = null;
        client.field_1687 = null;
        player = null;
        connection = null;
    }

    /** The server puts the client in a new world (respawn, dimension change): a new client world and player. */
    static void changeWorld() {
        newWorld();
        class_310 client = class_310.method_1551();
        ClientWorldEvents.AFTER_CLIENT_WORLD_CHANGE.invoker().afterWorldChange(client, client.field_1687);
        System.out.println("[client " + name() + "] new world");
    }

    private static void newWorld() {
        class_310 client = class_310.method_1551();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, player.method_7334());
    }

    /** What the server has told the client about its player and world. */
    private static class_746 sync() {
        class_310 client = class_310.method_1551();
        class_746 me = client.field_1724;
        me.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        me.field_6012 = player.field_6012;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            me.method_31548().method_5447(i, player.method_31548().method_5438(i).method_7972());
        }
        me.method_31548().field_7545 = player.method_31548().field_7545;
        client.field_1687.receiveChunks(player.method_37908());
        return me;
    }

    /** One frame: the player's armor (as seen in third person), the world's last pass, the hotbar and the HUD. */
    static void frame() {
        class_310 client = class_310.method_1551();
        class_746 me = sync();
        List<String> lines = new ArrayList<>();
        lines.add("age " + me.field_6012 + " ticks");

        class_4587 matrices = new class_4587();
        class_4597 buffers = new class_4597() {
        };
        class_572<class_1309> model = new class_572<>(client.method_31974().method_32072(class_5602.field_27577));
        for (class_1304 slot : new class_1304[] {class_1304.field_6174, class_1304.field_6172, class_1304.field_6166, class_1304.field_6169}) {
            class_1799 stack = me.method_6118(slot);
            ArmorRenderer renderer = ArmorRenderer.get(stack.method_7909());
            if (renderer != null) renderer.render(matrices, buffers, stack, me, slot, LIGHT, model);
        }
        for (ArmorRenderer.RenderedPart part : ArmorRenderer.renderedParts()) {
            String texture = "/assets/" + part.texture().toString().replaceFirst(":", "/");
            lines.add("armor " + part.stack().method_7909() + " texture " + part.texture()
                    + (Client.class.getResource(texture) == null ? " (missing)" : "") + " parts " + visibleParts(part.model()));
        }
        ArmorRenderer.renderedParts().clear();

        class_4184 camera = new class_4184();
        camera.method_19322(new class_243(me.method_23317(), me.method_23318() + 1.62, me.method_23321()));
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4587(), camera));
        lines.addAll(class_286.drawn);
        class_286.drawn.clear();

        class_332 hud = new class_332();
        int x = client.method_22683().method_4486() / 2 - 90;
        int y = client.method_22683().method_4502() - 19;
        for (int i = 0; i < 9; i++) hotbarItem(hud, me.method_31548().method_5438(i), x + i * 20 + 2, y);
        hotbarItem(hud, me.method_6079(), x - 27, y);
        HudRenderCallback.EVENT.invoker().onHudRender(hud, new class_9779() {
        });
        lines.addAll(hud.drawn);
        lines.forEach(line -> System.out.println("[frame " + name() + "] " + line));
    }

    private static void hotbarItem(class_332 hud, class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        hud.method_51427(stack, x, y);
        hud.method_51431(class_310.method_1551().field_1772, stack, x, y);
    }

    private static String visibleParts(class_572<?> model) {
        String[] names = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"};
        class_630[] parts = {model.field_3398, model.field_3394, model.field_3391, model.field_3401, model.field_3390, model.field_3392, model.field_3397};
        List<String> visible = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].field_3665) visible.add(names[i]);
        }
        return String.join(",", visible);
    }

    /** The main-hand item's tooltip, as hovering it shows: its name, then the lines the item adds. */
    static void tooltip(boolean shift) {
        class_1799 stack = sync().method_6047();
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        class_437.shiftDown = shift;
        try {
            stack.method_7909().method_7851(stack, new class_1792.class_9635() {
            }, lines, new class_1836() {
            });
        } finally {
            class_437.shiftDown = false;
        }
        for (class_2561 line : lines) {
            class_5251 color = line.method_10866().method_10973();
            System.out.println("[tooltip " + name() + "] " + line.getString() + (color == null ? "" : " (" + color + ")"));
        }
    }

    private static String name() {
        return player.method_7334().getName();
    }
}
