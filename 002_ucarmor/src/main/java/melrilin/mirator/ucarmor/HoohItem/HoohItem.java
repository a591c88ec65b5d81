/*
 * Stores a per-stack charge for the orb, capped at MAX_CHARGE, and turns a fully charged orb into
 * a level 40 Hooh. addCharge and getCharge read and write the ModComponents.ORB_CHARGE_HOOH value
 * on a stack, and the tooltip and bar overrides derive their text, width and color from that same
 * value. When world.field_9236 is false and the charge is full, the method_7836 override counts
 * clicks per player in two static maps. On the third click inside the time window it takes the orb
 * from the hand, spawns the Pokémon and adds a lightning entity at the same spot. register must
 * run before HoohListeners compares stacks with HOOH_ORB, which stays null until then.
 */
package melrilin.mirator.ucarmor.HoohItem;

import melrilin.mirator.ucarmor.ModComponents;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class HoohItem extends class_1792 {

    /**
     * Upper bound for the stored charge: addCharge clamps to it, and both the 13-step bar and the
     * color ratio divide by it.
     */
    public static final int MAX_CHARGE = 375;

    /**
     * Click state is keyed by player UUID and is static, so it is shared by every stack of this
     * item; entries are removed after an activation.
     */
    private static final Map<UUID, Integer> clickCounts = new HashMap<>();
    /**
     * Holds the time in milliseconds of each player's latest counted click; a missing entry reads
     * as 0, which always falls outside the 3000 ms window.
     */
    private static final Map<UUID, Long> lastClickTimes = new HashMap<>();

    // Static variable for the orb
    public static class_1792 HOOH_ORB;

    public HoohItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static void register() {
        // Creates the single HoohItem instance with method_7889(1) settings and stores what
        // method_10230 returns under the id ucarmor:hooh_orb; equality checks elsewhere compare
        // against this reference.
        HOOH_ORB = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("ucarmor", "hooh_orb"), new HoohItem(new class_1792.class_1793().method_7889(1)));

        // Add to an existing creative tab
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).register(entries -> {
            entries.method_45421(HOOH_ORB);
        });
    }

    // ----------- Gestion de la charge -----------
    public static void addCharge(class_1799 stack, int amount) {
        int current = getCharge(stack);
        // Clamps the sum, so a charge of 374 plus 5 stores 375 rather than 379.
        int newValue = Math.min(MAX_CHARGE, current + amount);
        stack.method_57379(ModComponents.ORB_CHARGE_HOOH, newValue);
    }

    public static int getCharge(class_1799 stack) {
        Integer value = stack.method_57824(ModComponents.ORB_CHARGE_HOOH);
        // A stack with no stored value counts as charge 0, so a new orb needs no setup.
        return value != null ? value : 0;
    }

    public static boolean isFull(class_1799 stack) {
        return getCharge(stack) >= MAX_CHARGE;
    }

    // ----------- Infos dans l’inventaire -----------
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        int charge = getCharge(stack);
        // The line turns 0x00FF00 only once the charge reaches MAX_CHARGE; below that it stays
        // 0xFF5555.
        tooltip.add(class_2561.method_43470("Charge : " + charge + " / " + MAX_CHARGE)
                .method_27694(style -> style.method_36139(isFull(stack) ? 0x00FF00 : 0xFF5555)));
    }

    // Barre d'avancement
    @Override
    public boolean method_31567(class_1799 stack) {
        // The bar is hidden at charge 0 and shown for any positive charge.
        return getCharge(stack) > 0;
    }

    @Override
    public int method_31569(class_1799 stack) {
        int charge = getCharge(stack);
        // Scales charge onto 0..13 with rounding: 150 gives 150/375 = 0.4, times 13 = 5.2, rounded
        // to 5; a full orb gives 13.
        return Math.round((charge / (float) MAX_CHARGE) * 13);
    }

    @Override
    public int method_31571(class_1799 stack) {
        // The ratio is capped at 1 so both channels stay within 0..255. For example, charge 150
        // gives 0.4, red 153 and green 102, packed as 0x996600, shading from pure red at 0 to pure
        // green at full.
        float ratio = Math.min(1.0f, getCharge(stack) / (float) MAX_CHARGE);
        int red = Math.round(255 * (1 - ratio));
        int green = Math.round(255 * ratio);
        int blue = 0;
        return (red << 16) | (green << 8) | blue;
    }

    // ----------- Activation en main -----------
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);

        // Charge checks, click counting and spawning happen only when world.field_9236 is false;
        // otherwise the stack is returned untouched.
        if (!world.field_9236) {
            int current = getCharge(stack);

            // Below full charge the click is ignored and neither map is touched.
            if (current >= MAX_CHARGE) {
                // Exécuter la logique du compteur de clics
                UUID uuid = player.method_5667();
                long now = System.currentTimeMillis();
                long lastClick = lastClickTimes.getOrDefault(uuid, 0L);

                // Si plus de 3 secondes se sont écoulées, réinitialiser le compteur de clics
                if (now - lastClick > 3000) {
                    // The window is measured from the previous click, not the first one: clicks at
                    // 0, 2500 and 5000 ms still reach three because each gap is under 3000 ms.
                    clickCounts.put(uuid, 0);
                }

                // Incrémenter le compteur de clics et mettre à jour le dernier temps de clic
                int clicks = clickCounts.getOrDefault(uuid, 0) + 1;
                // The first click after a reset, or with no stored entry, yields 1.
                clickCounts.put(uuid, clicks);
                lastClickTimes.put(uuid, now);

                // Affichage du compteur
                player.method_7353(class_2561.method_43470("§eClics : " + clicks + "/3"), true);

                // Both entries are cleared on the triggering click, so a later activation starts
                // from a fresh count.
                if (clicks >= 3) {
                    // Réinitialisation du compteur
                    clickCounts.remove(uuid);
                    lastClickTimes.remove(uuid);
                    player.method_7353(class_2561.method_43470("§aActivation de l'orbe !"), false);

                    // Spawn le Pokémon de niveau 40
                    float shinyRate = Cobblemon.INSTANCE.getConfig().getShinyRate();
                    // The shiny chance is one over the configured rate: a rate of 8192 gives
                    // 1/8192 per activation.
                    boolean isShiny = Math.random() < (1.0 / shinyRate);
                    // The entity is built before the orb is taken, so if this line throws, the orb
                    // is still in hand.
                    PokemonEntity pokemonEntity = PokemonProperties.Companion.parse("species=Hooh " + "level=40" + " shiny=" + (isShiny ? "yes" : "no")).createEntity(world);

                    // Facing direction calculate
                    class_243 lookDirection = player.method_5828(1.0F);  // The direction the player is looking
                    class_243 playerPos = player.method_19538();  // The player's position in the world
                    // Only the horizontal look components are scaled by 4, and the player's height
                    // is kept. A player at (10, 64, 10) looking along +x gets a spawn at (14, 64,
                    // 10); looking steeply up or down shortens the offset below 4.
                    class_243 pokemonSpawnPos = new class_243(playerPos.field_1352 + lookDirection.field_1352 * 4.0, playerPos.field_1351, playerPos.field_1350 + lookDirection.field_1350 * 4.0);

                    // Set the Pokémon position to 4 blocks in front of the player
                    pokemonEntity.method_5808(pokemonSpawnPos.field_1352, pokemonSpawnPos.field_1351, pokemonSpawnPos.field_1350, player.method_5791() + 180.0F, 0.0F);

                    // Enlève l'orbe du joueur
                    player.method_6122(hand, class_1799.field_8037);

                    // Faire apparaître le Pokémon
                    world.method_8649(pokemonEntity);

                    // If creation returns null, the Pokémon still spawns without lightning.
                    class_1538 lightning = class_1299.field_6112.method_5883(world); // Crée l'éclair
                    if (lightning != null) {
                        lightning.method_24203(pokemonSpawnPos.field_1352, pokemonSpawnPos.field_1351, pokemonSpawnPos.field_1350); // Position de l'éclair

                        // Foudre purement cosmétique
                        lightning.method_29498(true);

                        world.method_8649(lightning); // Ajoute l'éclair au monde
                    }
                }
            }
        }

        // Every path returns the stack read at the start together with world.method_8608(),
        // including clicks below full charge and calls where field_9236 is true.
        return class_1271.method_29237(stack, world.method_8608());
    }
}
