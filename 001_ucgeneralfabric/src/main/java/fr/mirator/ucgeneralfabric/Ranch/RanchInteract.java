/*
 * Controls how players use Cobblemon pasture blocks: it redirects clicks on a pasture spot that
 * has no block entity to the pasture below, limits use by non-owners, caps each player at 15
 * recorded pastures and keeps RanchRequestBDD in step with placements and breaks.
 * onRightClickPasture, onBlockPlacePasture and onBlockBreakPasture each register Fabric event
 * handlers, so each should be called once. Rows are added with the player name and removed by
 * server name, world id and coordinates. Breaking uses the shared BREAK_MARK set: the BEFORE
 * handler marks positions that pass the ownership check, and the AFTER handler deletes rows only
 * for marked positions.
 */
package fr.mirator.ucgeneralfabric.Ranch;

import com.cobblemon.mod.common.CobblemonBlocks;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;

import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Ranch.BDD.RanchRequestBDD;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_5251;

public class RanchInteract {

    /**
     * Registers three handlers: one for using and one for attacking a pasture spot that has no
     * block entity, and one that applies the held-item and ownership rules to the block that does
     * have one.
     */
    public static void onRightClickPasture() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_2338 pos = hitResult.method_17777();
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() != CobblemonBlocks.PASTURE) return class_1269.field_5811;

            class_2586 blockEntity = world.method_8321(pos);
            // A pasture spot with no block entity that sits directly above another pasture gets an
            // instruction to click the lower block, and the handler returns field_5812 instead of
            // field_5811.
            if (blockEntity == null) {
                class_2338 below = pos.method_10074();
                class_2680 belowState = world.method_8320(below);
                if (belowState.method_26204() == CobblemonBlocks.PASTURE) {
                    class_2561 text = class_2561.method_43470("Veuillez cliquer sur le bloc du dessous pour l'utiliser")
                            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50)));
                    player.method_7353(text, true);
                    return class_1269.field_5812;
                }
            }

            return class_1269.field_5811;
        });

        // Same check as the use handler above, applied when the block is hit, with a message
        // asking the player to break the lower block.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() != CobblemonBlocks.PASTURE) return class_1269.field_5811;

            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity == null) {
                class_2338 below = pos.method_10074();
                class_2680 belowState = world.method_8320(below);
                if (belowState.method_26204() == CobblemonBlocks.PASTURE) {
                    class_2561 text = class_2561.method_43470("Veuillez détruire le bloc du dessous pour le casser.")
                            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50)));
                    player.method_7353(text, true);
                    return class_1269.field_5812;
                }
            }

            return class_1269.field_5811;
        });

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_2338 pos = hitResult.method_17777();
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() != CobblemonBlocks.PASTURE) return class_1269.field_5811;

            class_2586 blockEntity = world.method_8321(pos);
            // Only the spot holding a PokemonPastureBlockEntity reaches the item and owner checks
            // below.
            if (!(blockEntity instanceof PokemonPastureBlockEntity pasture)) return class_1269.field_5811;


            class_1799 itemStack = player.method_5998(class_1268.field_5808);
            // Holding a pasture item in the main hand ends the handler early with field_5812 and a
            // message.
            if (itemStack.method_7909().toString().equals("cobblemon:pasture")) {
                class_2561 text = class_2561.method_43470("Impossible d'utiliser un bloc de pâturage avec un bloc de pâturage dans la main.")
                        .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50)));
                player.method_7353(text, true);
                return class_1269.field_5812;
            }

            String ownerName = pasture.getOwnerName();

            // A non-owner with ucgeneralfabric.breakranch is only told whose pasture this is, and
            // the handler returns field_5811. This name comparison is case-sensitive, while the
            // one below ignores case.
            if (Permissions.check(player, "ucgeneralfabric.breakranch") && !ownerName.equals(player.method_5477().getString())) {
                class_2561 text = class_2561.method_43470("Vous regardez le bloc de pâturage de " + ownerName + ".")
                        .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50)));
                player.method_43496(text);
                return class_1269.field_5811;
            }

            // Any other player whose name differs from the owner's, ignoring case, is told who
            // owns the pasture and gets field_5812; the owner falls through to field_5811.
            if (!ownerName.equalsIgnoreCase(player.method_5477().getString())) {
                class_2561 text = class_2561.method_43470("Ce bloc de pâturage appartient à " + ownerName + ".")
                        .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50)));
                player.method_7353(text, true);
                return class_1269.field_5812;
            }

            return class_1269.field_5811;
        });
    }



    /**
     * Registers a use handler for when a player clicks while holding a pasture block item. It
     * refuses at 15 recorded pastures, works out where the block would go, and records the block
     * once it is actually there.
     */
    public static void onBlockPlacePasture() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            class_1799 stack = player.method_5998(hand);
            class_1792 item = stack.method_7909();
            if (!(item instanceof class_1747)) return class_1269.field_5811;

            class_1747 blockItem = (class_1747) item;
            if (blockItem.method_7711() == CobblemonBlocks.PASTURE) {
                String playerName = player.method_5477().getString();
                int count = RanchRequestBDD.getRanchCount(playerName);
                // Example: with 15 rows stored, the player sees "15/15" and the handler returns
                // field_5814 instead of continuing.
                if (count >= 15) {
                    player.method_7353(class_2561.method_43470("Vous avez déjà posé trop de blocs de pâturage " + count + "/15.")
                            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xF75552))), true);
                    return class_1269.field_5814;
                }

                class_1750 ctx = new class_1750(player, hand, stack, hitResult);
                class_2338 target = hitResult.method_17777();
                // If the clicked block's state returns true from method_26166 for this context,
                // the clicked position is used. Otherwise the spot next to it on the clicked side
                // (method_10093 with the hit's method_17780) is used.
                class_2338 placePos = world.method_8320(target).method_26166(ctx)
                        ? target
                        : target.method_10093(hitResult.method_17780());

                // Run as a later server task, after this handler returns. A row is added only if a
                // pasture is found at placePos at that point, so a placement that did not happen
                // leaves no record.
                world.method_8503().execute(() -> {
                    if (world.method_8320(placePos).method_26204() == CobblemonBlocks.PASTURE) {
                        RanchRequestBDD.addRanch(playerName, ServerNameConfig.INSTANCE.server_name, world.method_27983().method_29177().toString(), placePos.method_10263(), placePos.method_10264(), placePos.method_10260());
                    }
                });
            }
            return class_1269.field_5811;
        });
    }

    /**
     * Positions approved by the BEFORE handler and waiting for the AFTER handler; each is added
     * once per approved break and removed when that break finishes.
     */
    private static final Set<class_2338> BREAK_MARK = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static void onBlockBreakPasture() {
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, blockEntity) -> {
            // Only positions holding a pasture block entity are checked; every other break is
            // allowed and never marked.
            if (!(blockEntity instanceof PokemonPastureBlockEntity pasture)) return true;

            String owner = pasture.getOwnerName();
            boolean isOwner = owner.equalsIgnoreCase(player.method_5477().getString());
            boolean canAdminBreak = Permissions.check(player, "ucgeneralfabric.breakranch");

            // A non-owner without ucgeneralfabric.breakranch gets a message, and returning false
            // cancels the break.
            if (!isOwner && !canAdminBreak) {
                player.method_7353(class_2561.method_43470("Ce bloc de pâturage appartient à " + owner + ".")
                        .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50))), true);
                return false;
            }

            // The stored key has to be equal to the pos the AFTER handler receives, or the remove
            // below will not match.
            BREAK_MARK.add(pos.method_10062());
            return true;
        });

        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // remove both tests for the mark and clears it, so only approved breaks reach the
            // database and the set does not grow.
            if (!BREAK_MARK.remove(pos)) return;

            String server = ServerNameConfig.INSTANCE.server_name;
            String worldId = world.method_27983().method_29177().toString();
            // The row is found by server, world and coordinates, not by owner; if no row is
            // affected, a warning is logged and nothing else happens.
            int rows = RanchRequestBDD.removeRanch(server, worldId, pos.method_10263(), pos.method_10264(), pos.method_10260());
            if (rows == 0) Main.LOGGER.warn("Pasture delete missed @ {} {} {} {} {}", server, worldId, pos.method_10263(), pos.method_10264(), pos.method_10260());

            if (blockEntity instanceof PokemonPastureBlockEntity pasture) {
                String owner = pasture.getOwnerName();
                boolean isOwner = owner.equalsIgnoreCase(player.method_5477().getString());

                // Only a non-owner who broke the block with the admin permission is told whose
                // pasture it was.
                if (!isOwner && Permissions.check(player, "ucgeneralfabric.breakranch")) {
                    player.method_43496(class_2561.method_43470("Vous venez de casser le bloc de pâturage de " + owner + ".")
                            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xFF7F50))));
                }
            }
        });
    }
}
