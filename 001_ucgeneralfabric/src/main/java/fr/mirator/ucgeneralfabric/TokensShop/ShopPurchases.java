/*
 * Handles buying a shop item with tokens. attemptPurchase gets the player's LuckPerms user, from
 * the cache or by loading it, and hands it to proceedWithLpUser on the server thread. That method
 * applies three gates in order: a required permission, a one-time permission the item grants, and
 * a per-item cooldown. performPurchase then checks and debits the token balance through
 * TokensShopBDD, runs the item's commands as the server console, grants addPermission and reports
 * the new balance.
 */
package fr.mirator.ucgeneralfabric.TokensShop;

import ca.landonjw.gooeylibs2.api.UIManager;

import fr.mirator.ucgeneralfabric.Config.ShopConfig;
import fr.mirator.ucgeneralfabric.Utils.LuckPermsUtils;

import java.util.List;
import java.util.Locale;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.luckperms.api.query.QueryOptions;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ShopPurchases {
    private ShopPurchases() {}

    public static void attemptPurchase(class_3222 player, String nomCategorie, ShopConfig.ObjetShop obj) {
        if (obj == null) {
            player.method_7353(class_2561.method_30163("§cObjet invalide."), false);
            return;
        }

        LuckPerms lp = LuckPermsProvider.get();

        // A cached user is used at once on the calling thread; otherwise loadUser completes later,
        // and the rest has to move back onto the server.
        User cached = lp.getUserManager().getUser(player.method_5667());
        if (cached != null) {
            proceedWithLpUser(player, nomCategorie, obj, lp, cached);
            return;
        }

        // The executor given to thenAcceptAsync runs the callback through the server's execute
        // queue, or inline when there is no server. Inside, proceedWithLpUser is queued once more,
        // and nothing happens if the server is gone by then.
        lp.getUserManager().loadUser(player.method_5667()).thenAcceptAsync(user -> {
            if (player.method_5682() == null) return;
            player.method_5682().execute(() -> proceedWithLpUser(player, nomCategorie, obj, lp, user));
        }, runnable -> {
            if (player.method_5682() != null) {
                player.method_5682().execute(runnable);
            } else {
                runnable.run();
            }
        });
    }

    private static void proceedWithLpUser(class_3222 player,
                                          String nomCategorie,
                                          ShopConfig.ObjetShop obj,
                                          LuckPerms lp,
                                          User user) {

        if (obj.requierPermission != null && !obj.requierPermission.isEmpty()) {
            if (!hasEffectivePermission(lp, user, obj.requierPermission)) {
                player.method_7353(class_2561.method_30163("§cTu n'as pas la permission requise pour acheter ce Package."), false);
                player.method_7353(class_2561.method_30163("§cLes grades VIP, VIP+ et MVP doivent être achetés dans l'ordre."), false);
                UIManager.closeUI(player);
                return;
            }
        }

        // addPermission doubles as a one-time marker: already holding it blocks the purchase, and
        // performPurchase grants it after a successful buy.
        if (obj.addPermission != null && !obj.addPermission.isEmpty()) {
            if (hasEffectivePermission(lp, user, obj.addPermission)) {
                player.method_7353(class_2561.method_30163("§cCe package est à achat unique."), false);
                UIManager.closeUI(player);
                return;
            }
        }

        if (obj.cooldown > 0) {
            String cdKey = buildCooldownKey(obj.nom);
            if (LuckPermsUtils.getRemainingCooldown(user, cdKey) != null) {
                UIManager.closeUI(player);
                String restant = LuckPermsUtils.getCooldownRemainingInString(user, cdKey);
                player.method_7353(class_2561.method_43470("§cVous êtes encore en cooldown pour " + restant + "."), false);
                return;
            }
            UIManager.closeUI(player);
            boolean buyOK = performPurchase(player, nomCategorie, obj);
            // The cooldown starts only when the purchase succeeded, so a failed balance check
            // leaves no cooldown.
            if (buyOK) {
                // secondes -> minutes, arrondi au supérieur
                int minutes = Math.max(1, (obj.cooldown + 59) / 60);
                LuckPermsUtils.runWithPermissionCooldown(player, cdKey, minutes);
            }
        } else {
            UIManager.closeUI(player);
            performPurchase(player, nomCategorie, obj);
        }
    }

    private static boolean performPurchase(class_3222 player, String nomCategorie, ShopConfig.ObjetShop obj) {
        // The lowercased name is the token database key, while runCommands uses the name in its
        // original case.
        String username = player.method_7334().getName().toLowerCase(Locale.ROOT);

        // Negative prices are clamped to 0, so such items cost nothing.
        int price = Math.max(0, obj.prixTokens);

        int current = TokensShopBDD.getTokensNumber(username);
        // Example: a price of 50 with 30 tokens fails with manque = 20.
        if (current < price) {
            int manque = price - current;
            player.method_7353(class_2561.method_30163("§cPas assez de tokens. Il te manque §6" + manque + "§c."), false);
            UIManager.closeUI(player);
            return false;
        }

        // The balance shown later is the value removeTokensNumber returns, not one computed here.
        int newBalance = TokensShopBDD.removeTokensNumber(username, price);

        UIManager.closeUI(player);

        runCommands(player, obj.commands);

        if (obj.addPermission != null && !obj.addPermission.isEmpty()) {
            LuckPermsUtils.addPermission(player, obj.addPermission);
        }

        player.method_7353(class_2561.method_30163("§aAchat réussi: §f" + obj.nom + " §7(-" + price + " tokens)"), false);
        player.method_7353(class_2561.method_30163("§7Nouveau solde: §6" + newBalance + " tokens"), false);
        return true;
    }

    private static void runCommands(class_3222 player, List<String> commands) {
        if (commands == null || commands.isEmpty()) return;

        MinecraftServer server = player.method_5682();
        if (server == null) return;

        class_2168 console = server.method_3739();
        String playerName = player.method_7334().getName();

        // Null or blank lines are skipped, and every {player} is replaced before the command runs
        // with the console source.
        for (String raw : commands) {
            if (raw == null || raw.isBlank()) continue;
            String cmd = raw.replace("{player}", playerName);
            server.method_3734().method_44252(console, cmd);
        }
    }

    private static boolean hasEffectivePermission(LuckPerms lp, User user, String perm) {
        QueryOptions qo = lp.getContextManager().getQueryOptions(user)
                .orElse(lp.getContextManager().getStaticQueryOptions());
        return user.getCachedData().getPermissionData(qo).checkPermission(perm).asBoolean();
    }

    private static String buildCooldownKey(String objetNom) {
        // Every character except ASCII letters, digits and dots is removed, e.g. "Kit VIP+" gives
        // "uc.shop.cooldown.KitVIP". Names that differ only in removed characters therefore share
        // one cooldown.
        String cleaned = objetNom.replaceAll("[^A-Za-z0-9.]", "");
        return "uc.shop.cooldown." + cleaned;
    }
}
