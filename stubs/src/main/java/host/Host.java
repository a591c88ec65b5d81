// Stand-in host: what Fabric Loader and a dedicated Minecraft server with Cobblemon do for the two mods, reduced to
// one console. It reads every fabric.mod.json on the classpath, runs the main entrypoints as a dedicated server,
// registers the commands, starts the server and then takes one line at a time from standard input (see README):
// console commands, players joining and leaving, and what a player does in game. Output is what a player would see.
package host;

import ca.landonjw.gooeylibs2.api.UIManager;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentPreEvent;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.luckperms.api.node.Node;
import net.luckperms.stub.LuckPermsStub;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;
import org.beconomy.api.BEconomy;

public class Host {
    public final MinecraftServer server = new MinecraftServer();
    private final BlockingQueue<Runnable> lines = new LinkedBlockingQueue<>();
    private volatile boolean stopped;

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        host.start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    host.submit(line).join();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            host.submit("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        host.run();
        System.exit(0);
    }

    /** For tests: starts the host with its server thread in the background; each accept runs one line and waits. */
    public static Consumer<String> background() throws Exception {
        Host host = new Host();
        host.start();
        Thread thread = new Thread(() -> {
            try {
                host.run();
            } catch (InterruptedException ignored) {
            }
        }, "Server thread");
        thread.setDaemon(true);
        thread.start();
        return line -> host.submit(line).join();
    }

    /** Loads the mods and starts the server, as Fabric Loader and the dedicated server do. */
    public void start() throws Exception {
        runSchema("host/uc_luckperms_1212.sql");
        Class.forName("com.cobblemon.mod.common.CobblemonItems");
        LuckPermsStub.install();
        for (JsonObject mod : modsInLoadOrder()) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Only "main" entries that are plain class-name strings run here, each built with its
            // no-argument constructor and started in list order; Fabric Loader also accepts object
            // entries with a language adapter and method or field references, and on a dedicated
            // server it runs "server" entrypoints after the "main" ones.
            if (entrypoints == null || !entrypoints.has("main")) continue;
            for (var entry : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        CommandDispatcher<net.minecraft.class_2168> dispatcher = server.method_3734().method_9235();
        VanillaCommands.register(dispatcher, this);
        // The registry-access argument is null in this stub, while the game passes one built from
        // its registries, so a command that reads item or block arguments through it would fail
        // here.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25420);
        // -Dhost.economy=off starts the server without the economy mod.
        if (!"off".equals(System.getProperty("host.economy"))) BEconomy.INSTANCE.initialize(server);
        Proxy.install(this);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        server.runTasks();
        System.out.println("[host] server started: type a line (README lists them), 'stop' to quit");
    }

    /** The server thread: runs the submitted lines and the server's tasks, one tick every 50 ms. */
    public void run() throws InterruptedException {
        while (!stopped) {
            // A submitted line ends the 50 ms wait early, so ticks can follow each other faster
            // than the game's fixed rate of one tick every 50 ms.
            Runnable line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line != null) line.run();
            server.tick();
            if (!server.method_3806() && !stopped) stop();
        }
    }

    /** Queues a line for the server thread; the future completes once it has run. */
    public CompletableFuture<Void> submit(String line) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        lines.add(() -> {
            try {
                handle(line.strip());
                server.runTasks();
            } catch (Throwable t) {
                System.out.println("[host] error: " + t);
            }
            done.complete(null);
        });
        return done;
    }

    private void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        System.out.println("[host] server stopped");
        stopped = true;
    }

    void handle(String line) throws Exception {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "stop" -> stop();
            case "join" -> join(w[1], false);
            case "client" -> join(w[1], true);
            case "leave" -> leave(player(w[1]));
            case "tick" -> {
                for (int t = i(w[1]); t > 0; t--) server.tick();
            }
            case "biome" -> {
                if (w.length == 2) server.getOverworld().setDefaultBiome(w[1]);
                else server.getOverworld().setBiome(i(w[2]), i(w[3]), i(w[4]), i(w[5]), w[1]);
            }
            default -> {
                if (line.startsWith("@")) {
                    act(player(w[0].substring(1)), w, line.substring(w[0].length()).strip());
                } else {
                    server.method_3734().method_44252(server.method_3739(), line.startsWith("/") ? line.substring(1) : line);
                }
            }
        }
    }

    private void act(class_3222 player, String[] w, String rest) {
        var world = player.method_37908();
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        switch (w[1]) {
            case "click" -> UIManager.click(player, i(w[2]));
            case "slot" -> player.method_31548().field_7545 = i(w[2]);
            case "swap" -> {
                class_1799 main = player.method_6047();
                player.method_6122(class_1268.field_5808, player.method_6079());
                player.method_6122(class_1268.field_5810, main);
            }
            case "frame", "tooltip", "world" -> {
                if (!Client.playsAs(player)) throw new IllegalArgumentException(w[0].substring(1) + " has no client");
                if (w[1].equals("frame")) Client.frame();
                else if (w[1].equals("world")) Client.changeWorld();
                else Client.tooltip(w.length > 2 && w[2].equals("shift"));
            }
            case "inventory" -> {
                var inventory = player.method_31548();
                for (int slot = 0; slot < inventory.method_5439(); slot++) {
                    class_1799 stack = inventory.method_5438(slot);
                    if (stack.method_7960()) continue;
                    System.out.println("[inventory " + w[0].substring(1) + "] slot " + slot + ": " + class_7923.field_41178.method_10221(stack.method_7909())
                            + " x" + stack.method_7947() + " \"" + stack.method_7964().getString() + "\"");
                }
            }
            case "move" -> player.method_5808(d(w[2]), d(w[3]), d(w[4]), 0F, 0F);
            case "use" -> {
                class_1268 hand = w.length > 2 && w[2].equals("offhand") ? class_1268.field_5810 : class_1268.field_5808;
                class_1799 held = player.method_5998(hand);
                class_1799 result = held.method_7909().method_7836(world, player, hand).method_5466();
                if (result != held) player.method_6122(hand, result);
            }
            case "useblock", "place" -> {
                class_2338 pos = pos(w);
                class_2350 side = w.length > 5 ? class_2350.valueOf(w[5].toUpperCase()) : class_2350.field_11036;
                // place: clicks the top of the block below (over air, the air at x y z itself is replaced)
                if (w[1].equals("place") && world.method_8320(pos.method_10074()).method_26204() != net.minecraft.class_2246.field_10124) {
                    pos = pos.method_10074();
                }
                useBlock(player, new class_3965(class_243.method_24953(pos), side, pos, false));
            }
            case "hit" -> AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, pos(w), class_2350.field_11036);
            case "break" -> {
                class_2338 pos = pos(w);
                // mining starts with an attack on the block; a callback that doesn't pass stops it
                if (AttackBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, pos, class_2350.field_11036) != class_1269.field_5811) return;
                class_2680 state = world.method_8320(pos);
                class_2586 blockEntity = world.method_8321(pos);
                if (PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, player, pos, state, blockEntity)) {
                    // Breaking only sets the position to air between the two events: unlike the
                    // game's block-breaking path, no block break or drop logic runs and no tool
                    // use is counted.
                    world.method_8501(pos, net.minecraft.class_2246.field_10124.method_9564());
                    PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
                }
            }
            case "catch" -> {
                Pokemon pokemon = wild(w);
                party.add(pokemon);
                Cobblemon.INSTANCE.getPlayerDataManager().getPokedexData(player.method_5667()).caught(pokemon);
                CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(pokemon, player));
            }
            case "defeat" -> {
                PokemonEntity entity = new PokemonEntity(world, wild(w));
                entity.method_5808(player.method_23317() + 3, player.method_23318(), player.method_23321(), 0F, 0F);
                world.method_8649(entity);
                BattlePokemon killed = new BattlePokemon(entity.getPokemon());
                CobblemonEvents.BATTLE_FAINTED.post(new BattleFaintedEvent(new PokemonBattle(List.of(player), List.of(killed), true), killed));
                entity.method_31472();
            }
            case "battle" -> {
                PokemonEntity wild = new PokemonEntity(world, wild(w));
                wild.method_5808(player.method_23317() + 3, player.method_23318(), player.method_23321(), 0F, 0F);
                world.method_8649(wild);
                List<BattlePokemon> sides = new ArrayList<>(List.of(new BattlePokemon(wild.getPokemon())));
                Pokemon own = party.get(0);
                if (own != null) {
                    if (own.getEntity() == null) {
                        PokemonEntity out = new PokemonEntity(world, own);
                        out.method_5808(player.method_23317() + 1, player.method_23318(), player.method_23321(), 0F, 0F);
                        world.method_8649(out);
                    }
                    sides.add(new BattlePokemon(own));
                }
                BattleRegistry.INSTANCE.startBattle(new PokemonBattle(List.of(player), sides, true));
                System.out.println("[battle " + w[0].substring(1) + "] started against " + wild.getPokemon().getSpecies().getName());
            }
            case "creative" -> {
                FabricItemGroupEntries entries = new FabricItemGroupEntries();
                ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.field_44688, class_2960.method_60656(w[2])))
                        .invoker().modifyEntries(entries);
                System.out.println("[creative " + w[0].substring(1) + "] " + w[2] + ": "
                        + String.join(", ", entries.getDisplayStacks().stream().map(s -> s.method_7909().toString()).toList()));
            }
            case "tab" -> {
                var dispatcher = server.method_3734().method_9235();
                String input = rest.substring(3).strip().replaceFirst("^/", "").replaceFirst("_$", "");
                var suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(input, player.method_5671())).join();
                System.out.println("[suggest " + w[0].substring(1) + "] " + String.join(", ", suggestions.getList().stream().map(s -> s.getText()).toList()));
            }
            case "dup" -> {
                // what a cross-server save race leaves: a second copy (same UUID) of a party Pokémon in the storage
                party.add(party.get(i(w[2])).clone(true, server.method_30611()));
            }
            case "trade" -> {
                Pokemon pokemon = party.get(i(w[2]));
                class_3222 other = player(w[3]);
                party.remove(pokemon);
                Cobblemon.INSTANCE.getStorage().getParty(other).add(pokemon);
                Cobblemon.INSTANCE.getPlayerDataManager().getPokedexData(other.method_5667()).caught(pokemon);
            }
            case "sendout" -> {
                Pokemon pokemon = party.get(i(w[2]));
                PokemonSentPreEvent event = new PokemonSentPreEvent(pokemon);
                CobblemonEvents.POKEMON_SENT_PRE.post(event);
                if (!event.isCanceled()) {
                    PokemonEntity entity = new PokemonEntity(world, pokemon);
                    entity.method_5808(player.method_23317() + 1, player.method_23318(), player.method_23321(), 0F, 0F);
                    world.method_8649(entity);
                }
            }
            case "put" -> {
                net.minecraft.class_1735 slot = player.field_7512.field_7761.get(i(w[2]));
                class_1799 held = player.method_6047();
                slot.method_32756(held, w.length > 3 ? i(w[3]) : held.method_7947());
                class_1799 now = slot.method_7677();
                System.out.println("[screen " + player.method_5477().getString() + "] slot " + w[2] + ": " + (now.method_7960()
                        ? "empty" : class_7923.field_41178.method_10221(now.method_7909()) + " x" + now.method_7947()));
            }
            case "helditem" -> {
                class_1799 old = party.get(i(w[2])).swapHeldItem(player.method_6047(), true);
                if (!old.method_7960()) player.method_31548().method_7394(old);
            }
            case "tether" -> {
                class_2338 pos = new class_2338(i(w[3]), i(w[4]), i(w[5]));
                if (world.method_8321(pos) instanceof PokemonPastureBlockEntity pasture) {
                    System.out.println("[host] tether " + pasture.tether(player, party.get(i(w[2])), class_2350.field_11036));
                }
            }
            default -> {
                String command = rest.startsWith("/") ? rest.substring(1) : rest;
                server.method_3734().method_44252(player.method_5671(), command);
            }
        }
    }

    /**
     * Right click on a block, as the game's interaction manager does: the callback, else a container block opens its
     * screen, else the held block item is placed.
     */
    private void useBlock(class_3222 player, class_3965 hit) {
        var world = player.method_37908();
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, hit);
        if (result != class_1269.field_5811) return;
        if (world.method_8321(hit.method_17777()) instanceof net.minecraft.class_3908 container) {
            if (player.method_17355(container).isPresent()) {
                System.out.println("[screen " + player.method_5477().getString() + "] " + container.method_5476().getString());
            }
            return;
        }
        class_1799 stack = player.method_6047();
        if (stack.method_7909() instanceof class_1747 blockItem) {
            class_1750 context = new class_1750(player, class_1268.field_5808, stack, hit);
            class_2338 target = hit.method_17777();
            class_2338 placePos = world.method_8320(target).method_26166(context) ? target : target.method_10093(hit.method_17780());
            class_2680 state = blockItem.method_7711().method_9564();
            // The block's default state is always placed, with no check on whether the player or
            // an entity is in the way; the game places the state the block chooses for that click
            // context and rejects blocked spots. Only the main hand is tried, while the game
            // client falls back to the off hand.
            world.method_8501(placePos, state);
            blockItem.method_7711().method_9567(world, placePos, state, player, stack);
            stack.method_7934(1);
        }
    }

    /** A player joins, with the client stand-in when withClient (see Client). */
    private void join(String name, boolean withClient) throws Exception {
        if (server.method_3760().method_14566(name) != null) throw new IllegalArgumentException(name + " is already online");
        if (withClient && Client.connected()) throw new IllegalArgumentException("the client is already playing");
        class_3222 player = server.addPlayer(name);
        LuckPermsStub.login(player.method_5667(), name);
        System.out.println("[host] " + name + " joined" + (withClient ? " with the client" : ""));
        if (withClient) Client.connect(player);
        // The packet sender argument is null in this stub, unlike Fabric, which hands join
        // listeners a sender for that connection.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
        Proxy.onJoin(this);
    }

    void leave(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        if (Client.playsAs(player)) Client.disconnect();
        server.removePlayer(player);
        LuckPermsStub.logout(player.method_5667());
        System.out.println("[host] " + player.method_5477().getString() + " left");
    }

    class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    /** A wild Pokémon from "catch|defeat <properties...>", e.g. "pikachu shiny" or "species=hooh level=40". */
    private static Pokemon wild(String[] w) {
        String properties = String.join(" ", java.util.Arrays.copyOfRange(w, 2, w.length)).replace(" shiny", " shiny=yes");
        return PokemonProperties.Companion.parse(properties).create();
    }

    /** Gives a permission node through LuckPerms, as "lp user <name> permission set <node> [true|false]" does. */
    static void setPermission(class_3222 player, String node, boolean value) {
        var user = LuckPermsStub.install().getUserManager().getUser(player.method_5667());
        user.data().add(Node.builder(node).value(value).build());
        LuckPermsStub.install().getUserManager().saveUser(user);
    }

    static class_1792 item(String id) {
        class_2960 key = class_2960.method_60654(id);
        if (!class_7923.field_41178.method_10250(key)) {
            class_2378.method_10230(class_7923.field_41178, key, new class_1792(new class_1792.class_1793()));
        }
        return class_7923.field_41178.method_10223(key);
    }

    static List<JsonObject> modsInLoadOrder() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        Set<String> present = new HashSet<>();
        mods.forEach(m -> present.add(m.get("id").getAsString()));
        List<JsonObject> ordered = new ArrayList<>();
        Set<String> loaded = new HashSet<>();
        while (ordered.size() < mods.size()) {
            for (JsonObject mod : mods) {
                if (ordered.contains(mod)) continue;
                JsonObject depends = mod.getAsJsonObject("depends");
                // A dependency whose mod is not on the classpath counts as met, so such a mod
                // still loads; Fabric Loader refuses to launch when a required dependency is
                // missing.
                if (depends == null || depends.keySet().stream().allMatch(d -> !present.contains(d) || loaded.contains(d))) {
                    ordered.add(mod);
                    loaded.add(mod.get("id").getAsString());
                }
            }
        }
        return ordered;
    }

    /** Makes the LuckPerms stand-in's old database (see the schema file) on the MariaDB of -Dhost.db. */
    private static void runSchema(String resource) throws Exception {
        String url = System.getProperty("host.db", "jdbc:mariadb://127.0.0.1:3306/?user=root");
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(resource);
             Connection connection = DriverManager.getConnection(url);
             Statement statement = connection.createStatement()) {
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";")) {
                if (!sql.isBlank()) statement.execute(sql);
            }
        }
    }

    private static class_2338 pos(String[] w) {
        return new class_2338(i(w[2]), i(w[3]), i(w[4]));
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }
}
