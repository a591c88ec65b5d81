// Stand-in for Minecraft's MinecraftServer: one overworld, the player list, the command manager and a task queue.
// Host-facing members:
//   new MinecraftServer()            creates the overworld (getOverworld())
//   addPlayer(name)                  a ServerPlayerEntity with the offline UUID of name, at 0.5 64 0.5 in the
//                                    overworld, with its network handler (player.field_13987) for join callbacks;
//                                    fires no event
//   removePlayer(player)             takes it out of the player list and the world
//   method_3734().method_44252(method_3739(), cmd)          run a console command (op level 4, prints as "Server")
//   method_3734().method_44252(player.method_5671(), cmd)   run a command as a player
//   execute(task) queues a task; runTasks() runs everything queued (tasks queued meanwhile too)
//   tick()                           runTasks() then one world tick
//   method_3806()                    isRunning: false once a mod called method_3747 (stop)
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5455;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer implements java.util.concurrent.Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");

    private final class_5455 registryManager = new class_5455();
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    public MinecraftServer() {
        overworld = new class_3218(this, class_1937.field_25179);
    }

    public class_3218 getOverworld() {
        return overworld;
    }

    public class_3222 addPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, overworld, new GameProfile(uuid, name));
        player.method_5808(0.5, 64.0, 0.5, 0.0F, 0.0F);
        player.field_13987 = new class_3244(this, player);
        playerManager.method_14571().add(player);
        overworld.method_8649(player);
        return player;
    }

    public void removePlayer(class_3222 player) {
        player.method_7346();
        playerManager.method_14571().remove(player);
        player.method_31472();
    }

    /** getPlayerManager. */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getCommandManager. */
    public class_2170 method_3734() {
        return commandManager;
    }

    /** getCommandSource: the console, op level 4, named "Server". */
    public class_2168 method_3739() {
        return new class_2168(this, null, "Server", 4);
    }

    /** getWorlds. */
    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    /** getRegistryManager. */
    public class_5455 method_30611() {
        return registryManager;
    }

    /** isDedicated. */
    public boolean method_3816() {
        return true;
    }

    /** stop(waitForShutdown): the server stops running (the host checks method_3806). */
    public void method_3747(boolean waitForShutdown) {
        LOGGER.info("Stopping server");
        running = false;
    }

    /** isRunning. */
    public boolean method_3806() {
        return running;
    }

    /** execute(task): queued for the server thread; runs at the next runTasks()/tick(). */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    public void tick() {
        runTasks();
        overworld.tick();
    }

    @Override
    public String toString() {
        return "MinecraftServer";
    }
}
