/*
 * Registers the reward-claim commands tied to players' groups on an older server, plus a lookup
 * command. The three tier commands share giveIfInGroup. On a background task it checks a per-tier
 * "havetake.<group>" claim permission and the old group, then moves to the server thread to record
 * the claim and run a console pokegive-uc command. Tiers are cumulative through hasAtLeastGroup.
 * The plain welcome command uses "havetake.normal" and needs no database. The grade check resolves
 * a name off-thread and reports the highest old group.
 */
package fr.mirator.ucgeneralfabric.AncienLuckPerms1122;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Utils.LuckPermsUtils;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class CommandsAncienLuckperms {

    /**
     * Console command templates, one per tier; giveIfInGroup replaces %PLAYER% with the target's
     * name.
     */
    private static final String CMD_VIP     = "pokegive-uc %PLAYER% gorochu lvl=25";
    private static final String CMD_VIP_PLUS= "pokegive-uc %PLAYER% ironshades lvl=40";
    private static final String CMD_MVP     = "pokegive-uc %PLAYER% bansherene lvl=45";

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("rendrepokemonvip")
                .requires(src -> Permissions.check(src, "ucgeneralfabric.rendrepokemon.vip", true))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> {
                            class_3222 target = class_2186.method_9315(ctx, "player");
                            return giveIfInGroup(ctx.getSource(), target, "vip", CMD_VIP);
                        })));

        dispatcher.register(class_2170.method_9247("rendrepokemonvipplus")
                .requires(src -> Permissions.check(src, "ucgeneralfabric.rendrepokemon.vipplus", true))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> {
                            class_3222 target = class_2186.method_9315(ctx, "player");
                            // "vip+" is used as-is, both for the database lookup ("group.vip+")
                            // and for the claim permission "havetake.vip+".
                            return giveIfInGroup(ctx.getSource(), target, "vip+", CMD_VIP_PLUS);
                        })));

        dispatcher.register(class_2170.method_9247("rendrepokemonmvp")
                .requires(src -> Permissions.check(src, "ucgeneralfabric.rendrepokemon.mvp", true))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> {
                            class_3222 target = class_2186.method_9315(ctx, "player");
                            return giveIfInGroup(ctx.getSource(), target, "mvp", CMD_MVP);
                        })));

        dispatcher.register(class_2170.method_9247("rendrepokemon")
                .requires(src -> Permissions.check(src, "ucgeneralfabric.rendrepokemon", true))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> {
                            class_3222 target = class_2186.method_9315(ctx, "player");
                            // The check and the grant run directly inside the command, with no
                            // database query and no background task.
                            boolean alreadyClaimed = Permissions.check(target, "havetake.normal");

                            if (alreadyClaimed) {
                                Main.SERVER.execute(() -> target.method_43496(class_2561.method_43470(
                                        "§cVous avez déjà récupéré le Pokémon de bienvenue."
                                )));
                            } else {
                                // The claim permission is added before the give command runs, and
                                // it is what a later call checks in order to refuse a second
                                // reward.
                                LuckPermsUtils.addPermission(target, "havetake.normal");
                                Main.SERVER.method_3734().method_44252(Main.SERVER.method_3739(), "pokegive-uc " + target.method_5477().getString() + " ashpikachu");
                                target.method_43496(class_2561.method_43470("§aVous venez de recevoir Ash-Pikachu !"));
                            }
                            // Returns 1 in both branches, so a refused claim is reported only by
                            // message and not by the command result.
                            return 1;
                        })));

        dispatcher.register(class_2170.method_9247("rendrepokemon-checkgrade")
                .requires(src -> Permissions.check(src, "ucgeneralfabric.rendrepokemon.checkgrade", true))
                .then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(ctx -> {
                            final String input = StringArgumentType.getString(ctx, "name");
                            // The query compares against LOWER(username), so the argument is
                            // lower-cased here to match any casing the caller types.
                            final String nameLower = input.toLowerCase();

                            // Up to four queries run off the command thread. The command returns 1
                            // at once and the reply arrives later.
                            CompletableFuture.runAsync(() -> {
                                UUID uuid = AncienLuckPermsBDD.getUuidByUsernameLower(nameLower);
                                String grade;
                                if (uuid == null) {
                                    grade = "§cInconnu (pseudo introuvable dans LuckPerms ancien 1.12.2)";
                                } else if (AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "mvp")) {
                                    grade = "MVP";
                                } else if (AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "vip+")) {
                                    grade = "VIP+";
                                } else if (AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "vip")) {
                                    grade = "VIP";
                                } else {
                                    grade = "§cAucun grade spécial";
                                }

                                // The reply is posted back through Main.SERVER.execute rather than
                                // sent from the worker task.
                                Main.SERVER.execute(() ->
                                        ctx.getSource().method_9226(
                                                () -> class_2561.method_43470("§e" + input + " était : §a" + grade),
                                                false
                                        )
                                );
                            });

                            return 1;
                        })));
    }

    /**
     * A tier is satisfied by that group or any higher one, checked with short-circuit OR so the
     * search stops at the first match. For required "vip+" and an mvp-only player, the vip+ query
     * returns false and the mvp query returns true. An unknown tier name returns false without any
     * query.
     */
    private static boolean hasAtLeastGroup(UUID uuid, String required) {
        return switch (required) {
            case "vip"  -> AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "vip")
                    || AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "vip+")
                    || AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "mvp");
            case "vip+" -> AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "vip+")
                    || AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "mvp");
            case "mvp"  -> AncienLuckPermsBDD.hasLuckPermsGroup(uuid, "mvp");
            default     -> false;
        };
    }

    /**
     * Returns 1 immediately, and all checks, messages and the reward happen later. The result
     * never shows whether a reward was given.
     */
    private static int giveIfInGroup(class_2168 source,
                                     class_3222 target,
                                     String group,
                                     String baseCmd) {
        CompletableFuture.runAsync(() -> {
            final UUID uuid = target.method_5667();
            // The early claim check refuses an already-claimed player before any database query
            // runs.
            final boolean alreadyClaimed = Permissions.check(target, "havetake." + group);

            if (alreadyClaimed) {
                Main.SERVER.execute(() -> target.method_43496(class_2561.method_43470(
                        "§cVous avez déjà récupéré le Pokémon pour l’ancien grade : " + group
                )));
                return;
            }

            // The database lookups run here on the worker task. The failure is reported to both
            // the command source and the target through the server thread.
            if (!hasAtLeastGroup(uuid, group)) {
                Main.SERVER.execute(() -> {
                    source.method_9213(class_2561.method_43470(
                            "§c" + target.method_5477().getString() + " n’a pas le grade requis pour le palier " + group + "."
                    ));
                    target.method_43496(class_2561.method_43470("§cVous n'étiez pas " + group + " sur l'ancien serveur."));
                });
                return;
            }

            // The name is substituted before the hop, so "vip+" for player <name> becomes
            // "pokegive-uc <name> ironshades lvl=40".
            final String cmd = baseCmd.replace("%PLAYER%", target.method_5477().getString());

            // The claim is checked again and made on the server thread, so two calls in a row give one reward.
            Main.SERVER.execute(() -> {
                if (Permissions.check(target, "havetake." + group)) {
                    target.method_43496(class_2561.method_43470("§cVous avez déjà récupéré le Pokémon pour l’ancien grade : " + group));
                    return;
                }
                // The claim is recorded before the give command, so any task queued after this one
                // fails the recheck above.
                LuckPermsUtils.addPermission(target, "havetake." + group);

                // The reward runs through Main.SERVER's command manager with the source from
                // Main.SERVER.method_3739(), not with the invoking source.
                Main.SERVER.method_3734().method_44252(Main.SERVER.method_3739(), cmd);

                source.method_9226(
                        () -> class_2561.method_43470("§aRécompense envoyée à " + target.method_5477().getString() + " (palier " + group + ")."),
                        false
                );
                target.method_43496(class_2561.method_43470("§aVous venez de recevoir la récompense pour votre ancien grade : " + group));
            });
        });

        return 1;
    }
}
