/*
 * Gives a one-time starter kit to players joining a server whose configured name is "spawn". On
 * each join the checks run outside the join callback. A player without the "uc.kit.newbies"
 * permission receives the kit two seconds later on the server executor: balls, a random Pokédex, a
 * random Pokénav, a compass and boots. That same permission is then stored on their LuckPerms
 * user, so later joins skip the kit. pickRandom and stackFromId build the random and id-based
 * stacks and fall back to class_1799.field_8037 when an item cannot be produced.
 */
package fr.mirator.ucgeneralfabric.Kits;

import com.cobblemon.mod.common.CobblemonItems;

import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Main;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ThreadLocalRandom;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.node.Node;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class KitNewbies {
    public static void onPlayerJoinServer() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The checks run outside the join callback through runAsync, and the kit is given on the
            // server thread 2 seconds later.
            CompletableFuture.runAsync(() -> {
                // The comparison ignores case, so "Spawn" also qualifies; any other name ends the
                // task before anything is given.
                if (!ServerNameConfig.INSTANCE.server_name.equalsIgnoreCase("spawn")) {
                    return;
                }
                var handlerPlayer = handler.field_14140;
                if (!(handlerPlayer instanceof class_3222 player)) {
                    return;
                }
                // The permission serves as a received marker: the node added at the end of this
                // block is what makes this check pass on the next join.
                if (!Permissions.check(player, "uc.kit.newbies")) {
                    CompletableFuture.delayedExecutor(2, java.util.concurrent.TimeUnit.SECONDS, server).execute(() -> {
                        // method_5447 writes into the fixed indices 1, 2, 6, 7 and 8, so whatever
                        // those slots held is replaced rather than merged.
                        player.method_31548().method_5447(1, new class_1799(CobblemonItems.POKE_BALL, 32));
                        player.method_31548().method_5447(2, new class_1799(CobblemonItems.GREAT_BALL, 16));
                        class_1799 pokedex = pickRandom(
                                new class_1799(CobblemonItems.POKEDEX_RED, 1),
                                new class_1799(CobblemonItems.POKEDEX_YELLOW, 1),
                                new class_1799(CobblemonItems.POKEDEX_GREEN, 1),
                                new class_1799(CobblemonItems.POKEDEX_BLUE, 1),
                                new class_1799(CobblemonItems.POKEDEX_PINK, 1),
                                new class_1799(CobblemonItems.POKEDEX_BLACK, 1),
                                new class_1799(CobblemonItems.POKEDEX_WHITE, 1)
                        );
                        player.method_31548().method_5447(6, pokedex);
                        // Ids whose item is not registered become class_1799.field_8037, and
                        // pickRandom draws again when it lands on one of those.
                        class_1799 pokenav = pickRandom(
                                stackFromId("cobblenav:pokenav_item_base", 1),
                                stackFromId("cobblenav:pokenav_item_white", 1),
                                stackFromId("cobblenav:pokenav_item_light_gray", 1),
                                stackFromId("cobblenav:pokenav_item_gray", 1),
                                stackFromId("cobblenav:pokenav_item_black", 1),
                                stackFromId("cobblenav:pokenav_item_brown", 1),
                                stackFromId("cobblenav:pokenav_item_red", 1),
                                stackFromId("cobblenav:pokenav_item_orange", 1),
                                stackFromId("cobblenav:pokenav_item_yellow", 1),
                                stackFromId("cobblenav:pokenav_item_lime", 1),
                                stackFromId("cobblenav:pokenav_item_green", 1),
                                stackFromId("cobblenav:pokenav_item_cyan", 1),
                                stackFromId("cobblenav:pokenav_item_light_blue", 1),
                                stackFromId("cobblenav:pokenav_item_blue", 1),
                                stackFromId("cobblenav:pokenav_item_purple", 1),
                                stackFromId("cobblenav:pokenav_item_magenta", 1),
                                stackFromId("cobblenav:pokenav_item_pink", 1),
                                stackFromId("cobblenav:pokenav_item_gholdengo", 1)
                        );
                        player.method_31548().method_5447(7, pokenav);
                        player.method_31548().method_5447(8, stackFromId("naturescompass:naturescompass", 1));
                        player.method_5673(class_1304.field_6166, stackFromId("ucarmor:speed_boots", 1));
                        // The node is added only after every stack has been handed out, inside the
                        // same delayed task.
                        LuckPerms luckPerms = Main.getLuckPerms();
                        luckPerms.getUserManager().modifyUser(player.method_5667(), user ->  user.data().add(Node.builder("uc.kit.newbies").value(true).build()));
                    });
                }
            });});
    }
    /**
     * Draws with replacement up to options.length times and returns a copy of the first stack
     * whose method_7960 is false. If every draw hits such a stack, class_1799.field_8037 is
     * returned. A null or empty argument throws IllegalArgumentException.
     */
    private static class_1799 pickRandom(class_1799... options) {
        if (options == null || options.length == 0) {
            throw new IllegalArgumentException("Aucun item fourni");
        }
        int tries = 0;
        while (tries++ < options.length) {
            class_1799 pick = options[ThreadLocalRandom.current().nextInt(options.length)];
            if (!pick.method_7960()) return pick.method_7972();
        }
        return class_1799.field_8037;
    }
    /**
     * Turns a "namespace:path" id into a registry item, returning class_1799.field_8037 when the
     * id does not parse or is not registered. The count is clamped to the range 1 to
     * item.method_7882(), so 0 becomes 1 and 100 with a limit of 64 becomes 64.
     */
    private static class_1799 stackFromId(String namespacedId, int count) {
        class_2960 id = class_2960.method_12829(namespacedId);
        if (id == null) return class_1799.field_8037;
        Optional<class_1792> opt = class_7923.field_41178.method_17966(id);
        if (opt.isEmpty()) return class_1799.field_8037;
        class_1792 item = opt.get();
        int clamped = Math.max(1, Math.min(count, item.method_7882()));
        return new class_1799(item, clamped);
    }
}
