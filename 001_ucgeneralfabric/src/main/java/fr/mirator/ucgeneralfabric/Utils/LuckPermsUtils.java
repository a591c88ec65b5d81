/*
 * Gates actions behind per-player cooldowns that are stored as temporary LuckPerms permission
 * nodes, and grants plain permission nodes. runWithPermissionCooldown takes the user from the
 * LuckPerms cache, or loads it asynchronously, and passes it to handleUser. handleUser either
 * tells the player how long the active cooldown node still runs, or runs the action and, only when
 * it reports success, adds a node expiring after the given minutes and saves the user.
 * getRemainingCooldown and getCooldownRemainingInString read the same kind of node without
 * changing anything, and the latter formats it through formatDuration.
 */
package fr.mirator.ucgeneralfabric.Utils;

import java.time.Duration;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;
import net.luckperms.api.node.NodeType;
import net.luckperms.api.node.types.PermissionNode;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Utilitaires LuckPerms (cooldown, ajout de permissions et messages).
 */
public class LuckPermsUtils {
    public static void runWithPermissionCooldown(class_3222 player, String cooldownPermission, int minutes, BooleanSupplier actionWhenAllowed) {
        LuckPerms lp = LuckPermsProvider.get();
        // A cached user lets the check run at once on the calling thread; only a user missing from
        // the cache goes through the asynchronous load below.
        User cached = lp.getUserManager().getUser(player.method_5667());

        if (cached != null) {
            handleUser(player, lp, cached, cooldownPermission, minutes, actionWhenAllowed);
        } else {
            // The executor given as the second argument runs the callback through
            // method_5682().execute when method_5682() is non-null, else directly; the callback
            // then returns without acting when method_5682() is null, and otherwise schedules
            // handleUser through execute once more.
            lp.getUserManager().loadUser(player.method_5667()).thenAcceptAsync(user -> {
                if (player.method_5682() == null) return;
                player.method_5682().execute(() -> handleUser(player, lp, user, cooldownPermission, minutes, actionWhenAllowed));
            }, runnable -> {
                if (player.method_5682() != null) {
                    player.method_5682().execute(runnable);
                } else {
                    runnable.run();
                }
            });
        }
    }
    /**
     * Uses an action that always succeeds, so a call only starts a new cooldown when none is
     * active.
     */
    public static void runWithPermissionCooldown(class_3222 player, String cooldownPermission, int minutes) {
        runWithPermissionCooldown(player, cooldownPermission, minutes, () -> true);
    }

    private static void handleUser(class_3222 player, LuckPerms lp, User user, String perm, int minutes, BooleanSupplier actionWhenAllowed) {
        // A node counts as an active cooldown when its key equals perm ignoring case, its value is
        // true and it has not expired; the first such node found decides.
        Optional<PermissionNode> activeCooldown = user.getNodes(NodeType.PERMISSION).stream()
                .filter(n -> n.getKey().equalsIgnoreCase(perm))
                .filter(Node::getValue)
                .filter(n -> !n.hasExpired())
                .findFirst();

        if (activeCooldown.isPresent()) {
            Instant expiry = activeCooldown.get().getExpiry();
            // A node without expiry shows "inconnu"; 90 seconds left shows "1m 30s".
            String restant = (expiry != null) ? formatDuration(Duration.between(Instant.now(), expiry)) : "inconnu";
            player.method_43496(class_2561.method_43470("§cVous êtes encore en cooldown pour " + restant + "."));
            return;
        }

        // A null action counts as success; a false result adds no node, so the player can try
        // again at once.
        boolean success = actionWhenAllowed == null || actionWhenAllowed.getAsBoolean();
        if (!success) return;

        // The expiry is counted from now, so minutes = 5 blocks the action for five minutes.
        PermissionNode cdNode = PermissionNode.builder(perm)
                .value(true)
                .expiry(minutes, TimeUnit.MINUTES)
                .build();

        user.data().add(cdNode);
        lp.getUserManager().saveUser(user);
    }

    // formate une Duration en "1h 23m 45s", "23m 45s" ou "45s" selon l'unité la plus grande non nulle
    private static String formatDuration(Duration d) {
        // Null, zero and negative durations all give "0s"; getSeconds drops the sub-second part,
        // so 3725.9 seconds gives h = 1, m = 2, s = 5 and "1h 2m 5s".
        if (d == null || d.isNegative() || d.isZero()) return "0s";
        long seconds = d.getSeconds();
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) return h + "h " + m + "m " + s + "s";
        if (m > 0) return m + "m " + s + "s";
        return s + "s";
    }

    /**
     * Returns the time left on the first matching true, unexpired node that has an expiry, or null
     * when there is none or it has just run out; nodes without expiry are skipped here, while
     * getCooldownRemainingInString reports them as "inconnu".
     */
    public static Duration getRemainingCooldown(User user, String perm) {
        return user.getNodes(NodeType.PERMISSION).stream()
                .filter(n -> n.getKey().equalsIgnoreCase(perm))
                .filter(Node::getValue)
                .filter(n -> !n.hasExpired())
                .map(Node::getExpiry)
                .filter(e -> e != null)
                .map(e -> Duration.between(Instant.now(), e))
                .filter(d -> !d.isNegative() && !d.isZero())
                .findFirst()
                .orElse(null);
    }

    public static void addPermission(class_3222 player, String permission) {
        try {
            LuckPerms lp = LuckPermsProvider.get();

            User user = lp.getUserManager().getUser(player.method_5667());

            // When the user is not cached, the node is added and saved inside the load callback,
            // so this method returns before the change is made.
            if (user == null) {
                lp.getUserManager().loadUser(player.method_5667()).thenAcceptAsync(u -> {
                    u.data().add(Node.builder(permission).build());
                    lp.getUserManager().saveUser(u);
                });
                return;
            }

            user.data().add(Node.builder(permission).build());
            lp.getUserManager().saveUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCooldownRemainingInString(User user, String perm) {
        // Chercher une permission active correspondante
        Optional<PermissionNode> active = user.getNodes(NodeType.PERMISSION).stream()
                .filter(n -> n.getKey().equalsIgnoreCase(perm))
                .filter(Node::getValue)
                .filter(n -> !n.hasExpired())
                .findFirst();

        if (active.isEmpty()) return "0s"; // pas de cooldown actif

        Instant expiry = active.get().getExpiry();
        if (expiry == null) return "inconnu"; // permission sans expiration

        // If the expiry passes between the filter and this line, formatDuration gives "0s".
        return formatDuration(Duration.between(Instant.now(), expiry));
    }
}
