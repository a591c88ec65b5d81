/*
 * Builds a six-row chest page that lists each configured kit the player has permission for, and
 * hands out a kit's items and commands when its button is clicked, subject to a per-kit cooldown
 * kept on the player's LuckPerms user. open gets that user from the cache, or through an async
 * load that returns to the server thread. buildAndOpen then places one button per kit along the
 * slot path that nextSlot produces. The cooldown is read and written through LuckPermsUtils under
 * the key from cooldownKey, both when the page is built and again on each click. itemFromString
 * parses the item strings used for icons and rewards.
 */
package fr.mirator.ucgeneralfabric.Kits;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.Button;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import fr.mirator.ucgeneralfabric.Config.KitsConfig;
import fr.mirator.ucgeneralfabric.Utils.LuckPermsUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.model.user.UserManager;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3902;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class KitsGUI {

    /**
     * Locale.ROOT keeps the lowercasing independent of the server locale; for example "Kit.VIP"
     * becomes "uc.kitcooldown.kit.vip".
     */
    private static String cooldownKey(String permission) {
        return "uc.kitcooldown." + permission.toLowerCase(Locale.ROOT);
    }

    public static void open(class_3222 player) {
        LuckPerms lp = LuckPermsProvider.get();
        UserManager um = lp.getUserManager();

        User cached = um.getUser(player.method_5667());
        if (cached != null) {
            buildAndOpen(player, cached);
        } else {
            // The load completes on another thread, so building the page is sent back through
            // method_5682().execute; if method_5682() is null by then, nothing opens.
            um.loadUser(player.method_5667()).thenAccept(user -> {
                if (player.method_5682() != null) {
                    player.method_5682().execute(() -> buildAndOpen(player, user));
                }
            });
        }
    }

    private static void buildAndOpen(class_3222 player, User user) {
        Button filler = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8871))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();

        Button vitreNoir = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8157))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();

        Button close = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8077))
                .with(class_9334.field_49631, class_2561.method_30163("§cFermer"))
                .onClick(click -> UIManager.closeUI(player))
                .build();

        var template = ChestTemplate.builder(6);
        template.fill(filler);

        // Kit buttons start at slot 20, the third column of the third row, and advance through
        // nextSlot in the order the config map yields its values.
        int slot = 20;

        for (var kit : KitsConfig.INSTANCE.kits.values()) {
            boolean hasPerm = Permissions.check(player, kit.permission);
            // Kits the player lacks permission for take no slot, so they leave no gap between
            // buttons.
            if (!hasPerm) continue;

            Duration remaining = LuckPermsUtils.getRemainingCooldown(user, cooldownKey(kit.permission));
            // The lore status is a snapshot taken when the page is built, which is why the click
            // handler reads the cooldown again.
            String cooldownLine = (remaining != null)
                    ? "§cEn cooldown: " + formatDuration(remaining)
                    : "§aDisponible";

            // An empty, unknown or unparseable itemPreview falls back to a class_1802.field_8106
            // icon.
            class_1799 icon = itemFromString(kit.itemPreview, 1).orElse(new class_1799(class_1802.field_8106));

            List<class_2561> loreLines = new ArrayList<>();
            loreLines.add(class_2561.method_43470(" "));
            for (String l : kit.lore) {
                loreLines.add(class_2561.method_43470(l));
            }
            loreLines.add(class_2561.method_43470(" "));
            loreLines.add(class_2561.method_43470(cooldownLine));

            Button kitBtn = GooeyButton.builder()
                    .display(icon)
                    .with(class_9334.field_49631, class_2561.method_43470(kit.kitName))
                    .with(class_9334.field_49632, new class_9290(loreLines))
                    .with(class_9334.field_49638, class_3902.field_17274)
                    .onClick(click -> {
                        Duration still = LuckPermsUtils.getRemainingCooldown(user, cooldownKey(kit.permission));
                        // A zero or negative remaining duration counts as available, the same as
                        // null.
                        if (still != null && !still.isZero() && !still.isNegative()) {
                            player.method_7353(class_2561.method_43470("§cCe kit est encore en cooldown " + formatDuration(still) + "."), false);
                            UIManager.closeUI(player);
                            return;
                        }

                        // Items and commands are given only inside this callback.
                        // runWithPermissionCooldown decides whether it runs, and the UI closes in
                        // both cases. kit.cooldown is in seconds: secondes -> minutes, arrondi au supérieur.
                        int minutes = Math.max(1, (kit.cooldown + 59) / 60);
                        LuckPermsUtils.runWithPermissionCooldown(player, cooldownKey(kit.permission), minutes, () -> {
                            giveItems(player, kit.items);
                            executeCommands(player, kit.commands);
                            player.method_7353(class_2561.method_43470("§aVous avez récupéré le §e" + kit.kitName + "§a !"), false);
                            return true;
                        });

                        UIManager.closeUI(player);
                    })
                    .build();

            // These border and close buttons are set inside the loop, so they appear only when at
            // least one kit is shown; with none, the page holds only filler.
            template.set(49, close);
            template.set(0, vitreNoir);
            template.set(1, vitreNoir);
            template.set(7, vitreNoir);
            template.set(8, vitreNoir);
            template.set(9, vitreNoir);
            template.set(17, vitreNoir);
            template.set(36, vitreNoir);
            template.set(44, vitreNoir);
            template.set(45, vitreNoir);
            template.set(46, vitreNoir);
            template.set(52, vitreNoir);
            template.set(53, vitreNoir);

            template.set(slot, kitBtn);
            slot = nextSlot(slot);
        }

        GooeyPage page = GooeyPage.builder()
                .template(template.build())
                .title("§6Kits Disponibles")
                .build();

        UIManager.openUIForcefully(player, page);
    }

    // Skips to the next row before reaching the last column
    private static int nextSlot(int slot) {
        // Starting at 20, slots 20 to 25 are used, then (25 + 1) % 9 == 8 jumps to 28. The next
        // row runs from 28 to 34 and then jumps to 37, so after the first row kits fill columns 1
        // to 7.
        if ((slot + 1) % 9 == 8) return slot + 3;
        return slot + 1;
    }

    private static String formatDuration(Duration d) {
        // Null, zero and negative durations all print "0s".
        if (d == null || d.isNegative() || d.isZero()) return "0s";

        long seconds = d.getSeconds();
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;

        // For example, 3725 seconds gives "1h 2m 5s", and 3605 gives "1h 0m 5s" because minutes
        // are always shown once hours are.
        if (h > 0) return h + "h " + m + "m " + s + "s";
        if (m > 0) return m + "m " + s + "s";
        return s + "s";
    }

    private static java.util.Optional<class_1799> itemFromString(String def, int fallbackAmount) {
        if (def == null || def.isBlank()) return java.util.Optional.empty();
        try {
            // A definition is an id, optionally followed by whitespace and a count, as in
            // "minecraft:stone 16". A count below 1 becomes 1. A non-numeric count throws
            // NumberFormatException, which the catch turns into an empty result.
            String[] parts = def.trim().split("\\s+");
            String idStr = parts[0];
            int amount = (parts.length >= 2) ? Math.max(1, Integer.parseInt(parts[1])) : fallbackAmount;

            class_2960 id = class_2960.method_12829(idStr);
            if (id == null) return java.util.Optional.empty();
            class_1792 item = class_7923.field_41178.method_10223(id);
            // A lookup that yields class_1802.field_8162 is treated as no item, so the definition
            // is dropped.
            if (item == class_1802.field_8162) return java.util.Optional.empty();

            class_1799 stack = new class_1799(item, amount);
            return java.util.Optional.of(stack);
        } catch (Exception e) {
            return java.util.Optional.empty();
        }
    }

    private static void giveItems(class_3222 player, List<String> defs) {
        for (String def : defs) {
            itemFromString(def, 1).ifPresent(stack -> {
                // A copy is offered to the inventory. If method_7394 returns false, what is left of
                // the copy goes to method_7328. Definitions that do not parse are skipped silently.
                class_1799 copy = stack.method_7972();
                boolean added = player.method_31548().method_7394(copy);
                if (!added) {
                    player.method_7328(copy, false);
                }
            });
        }
    }

    private static void executeCommands(class_3222 player, List<String> cmds) {
        // A null or empty list, or a player without a server, means nothing is dispatched.
        if (cmds == null || cmds.isEmpty()) return;
        MinecraftServer server = player.method_5682();
        if (server == null) return;
        for (String raw : cmds) {
            // Each "{player}" is replaced with the name from method_5477(). Each line is then
            // dispatched in list order through method_44252, with the source from method_3739().
            String cmd = raw.replace("{player}", player.method_5477().getString());
            server.method_3734().method_44252(server.method_3739(), cmd);
        }
    }
}
