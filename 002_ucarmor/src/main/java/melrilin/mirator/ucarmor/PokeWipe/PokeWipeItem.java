/*
 * Defines a consumable item whose use removes nearby wild Pokémon that pass a set of filters and
 * reports how many were removed, plus a per-frame client hook that draws a pulsing translucent
 * ring wall around a player holding it. register() sets POKEWIPE, which both the use method and
 * the render hook compare against, so it must run first. POKEWIPE_RADIUS drives the search box,
 * the ring size, the segment count and the tooltip.
 */
package melrilin.mirator.ucarmor.PokeWipe;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.blaze3d.systems.RenderSystem;

import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_2902;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.joml.Matrix4f;

public class PokeWipeItem extends class_1792 {

    public PokeWipeItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static class_1792 POKEWIPE;
    /**
     * Mutable and read at each use, each frame and each tooltip, so a change reaches all three.
     */
    public static int POKEWIPE_RADIUS = 40;

    /**
     * Until this runs POKEWIPE is null, so no held stack can match it in the render callback.
     */
    public static void register() {
        POKEWIPE = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("ucarmor", "pokewipe"),
                new PokeWipeItem(new class_1792.class_1793().method_7889(64)));

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(POKEWIPE);
        });
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // World changes happen only when field_9236 is false; otherwise control falls through to
        // the final return.
        if (!world.field_9236) {

            /*
             * ===== PROTECTION SPAWN =====
             */
            MinecraftServer mcServer = world.method_8503();
            // Checked only when a server exists and method_3816() is true; a null server_name
            // skips the check and allows the wipe.
            if (mcServer != null && mcServer.method_3816()) {
                String serverName = ServerNameConfig.INSTANCE.server_name;

                // Vérification des mondes protégés
                if (serverName != null &&
                        (serverName.equalsIgnoreCase("safari") ||
                                serverName.equalsIgnoreCase("spawn"))) {

                    player.method_43496(class_2561.method_43470("§cImpossible d'utiliser cet objet dans ce monde."));
                    // Returning before method_7934 leaves the stack untouched in worlds named
                    // safari or spawn, in any letter case.
                    return class_1271.method_29237(player.method_5998(hand), false);
                }
            } // ===== FIN PROTECTION =====

            class_1799 stack = player.method_5998(hand);
            // The box grows by POKEWIPE_RADIUS on every side of the player's block, so it is a
            // cube: at radius 40 an entity about 56.6 blocks away along a diagonal is still
            // inside, beyond the drawn ring.
            class_238 box = new class_238(player.method_24515()).method_1014(POKEWIPE_RADIUS);
            int pokemonAmount = 0;

            for (class_1297 entity : world.method_8335(player, box)) {
                if (entity instanceof PokemonEntity pok) {
                    // A nonzero beam mode, battling, a tether, legendary, mythical or ultra beast
                    // status, player or NPC ownership, or shininess excludes an entity; only the
                    // matches are counted and removed.
                    if (pok.getBeamMode() == 0 &&
                            !pok.isBattling() &&
                            pok.getTethering() == null &&
                            !pok.getPokemon().isLegendary() &&
                            !pok.getPokemon().isPlayerOwned() &&
                            !pok.getPokemon().isMythical() &&
                            !pok.getPokemon().isUltraBeast() &&
                            !pok.getPokemon().isNPCOwned() &&
                            !pok.getPokemon().getShiny()) {
                        pokemonAmount++;
                        pok.method_31472();
                    }
                }
            }

            player.method_43496(class_2561.method_43470("§cVous venez de faire despawn " + pokemonAmount + " Pokémon autour de vous !"));

            // One item is taken even when pokemonAmount is 0, so a use in an empty area still
            // costs one.
            stack.method_7934(1);
        }

        return class_1271.method_29237(player.method_5998(hand), world.method_8608());
    }

    @Override
    @Environment(EnvType.CLIENT)
    public void method_7851(
            class_1799 stack,
            class_1792.class_9635 context,
            List<class_2561> tooltip,
            class_1836 type
    ) {
        PokeWipeClient.appendTooltip(stack, tooltip);
    }

    public static void pokeWipeInitializer() {
        // Runs every frame after entities are drawn; it draws nothing unless a player and a world
        // exist and either hand holds POKEWIPE.
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            class_310 client = class_310.method_1551();
            class_746 player = client.field_1724;
            class_638 world = client.field_1687;
            if (player == null || world == null) return;

            if (!player.method_6047().method_31574(POKEWIPE) &&
                    !player.method_6079().method_31574(POKEWIPE)) return;

            class_4587 matrices = context.matrixStack();
            double baseHeight = 7;

            matrices.method_22903();

            class_243 camPos = context.camera().method_19326();
            matrices.method_22904(
                    player.method_23317() - camPos.field_1352,
                    player.method_23318() - camPos.field_1351,
                    player.method_23321() - camPos.field_1350
            );

            Matrix4f matrix4f = matrices.method_23760().method_23761();

            RenderSystem.enableDepthTest();
            // Depth testing lets terrain in front hide the wall, and with depth writes off the
            // translucent wall does not hide what lies behind it.
            RenderSystem.depthMask(false);

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // Shader simple pour faces pleines
            RenderSystem.setShader(class_757::method_34540);

            float playerY = (float) player.method_23318();

            // time advances one unit per 500 ms, so pulse swings between 0.05 and 0.35 about every
            // 3.14 s, and waveOffset swings between -0.4 and 0.4 about every 6.28 s.
            double time = System.currentTimeMillis() / 500.0;
            float pulse = (float) (0.2f + 0.15f * Math.sin(time));
            float waveOffset = (float) (Math.sin(time * 0.5) * 0.4f);

            // Rouge vif / rose
            class_287 wallBuffer = class_289.method_1348()
                    .method_60827(class_293.class_5596.field_27379, class_290.field_1576);

            float r = 0.68f;
            float g = 0.19f;
            float b = 0.33f;

            // The segment count equals POKEWIPE_RADIUS; at 40 each segment spans 9 degrees, about
            // 6.3 blocks of arc.
            for (int i = 0; i < POKEWIPE_RADIUS; i++) {
                double angle1 = 2 * Math.PI * i / POKEWIPE_RADIUS;
                double angle2 = 2 * Math.PI * (i + 1) / POKEWIPE_RADIUS;

                double x1 = player.method_23317() + Math.cos(angle1) * POKEWIPE_RADIUS;
                double z1 = player.method_23321() + Math.sin(angle1) * POKEWIPE_RADIUS;
                double x2 = player.method_23317() + Math.cos(angle2) * POKEWIPE_RADIUS;
                double z2 = player.method_23321() + Math.sin(angle2) * POKEWIPE_RADIUS;

                int bx1 = class_3532.method_15357(x1);
                int bz1 = class_3532.method_15357(z1);
                // Each base follows the terrain: the floored x and z go to method_8624, and the
                // resulting height is made relative to the player's y.
                int by1 = world.method_8624(class_2902.class_2903.field_13197, bx1, bz1);

                int bx2 = class_3532.method_15357(x2);
                int bz2 = class_3532.method_15357(z2);
                int by2 = world.method_8624(class_2902.class_2903.field_13197, bx2, bz2);

                float relX1 = (float) (x1 - player.method_23317());
                float relZ1 = (float) (z1 - player.method_23321());
                float relY1 = (by1 - playerY) + waveOffset;

                float relX2 = (float) (x2 - player.method_23317());
                float relZ2 = (float) (z2 - player.method_23321());
                float relY2 = (by2 - playerY) + waveOffset;

                // Triangles du mur
                wallBuffer.method_22918(matrix4f, relX1, relY1, relZ1)
                        .method_22915(r, g, b, 0.2f+pulse);
                // Bottom alpha is 0.2+pulse (0.25 to 0.55) and top alpha is 0.5+pulse (0.55 to
                // 0.85), so the wall is more opaque toward the top; each segment is two triangles,
                // six vertices.
                wallBuffer.method_22918(matrix4f, relX2, relY2, relZ2)
                        .method_22915(r, g, b, 0.2f+pulse);
                // waveOffset is added again at the top, so the wall's own height varies from 6.6
                // to 7.4 while the whole wall also bobs.
                wallBuffer.method_22918(matrix4f, relX1, (float) (relY1 + baseHeight + waveOffset), relZ1)
                        .method_22915(r, g, b, 0.5f+pulse);

                wallBuffer.method_22918(matrix4f, relX2, relY2, relZ2)
                        .method_22915(r, g, b, 0.2f+pulse);
                wallBuffer.method_22918(matrix4f, relX2, (float) (relY2 + baseHeight + waveOffset), relZ2)
                        .method_22915(r, g, b, 0.5f+pulse);
                wallBuffer.method_22918(matrix4f, relX1, (float) (relY1 + baseHeight + waveOffset), relZ1)
                        .method_22915(r, g, b, 0.5f+pulse);
            }

            // A single draw call covers all segments once the loop has filled the buffer.
            class_286.method_43433(wallBuffer.method_60800());

            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();

            matrices.method_22909();
        });
    }
}
