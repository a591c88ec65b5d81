// Stand-in for Minecraft's Registries (intermediary class_7923): the item, sound and data-component registries. Item and sound ids outside "minecraft" (cobblemon:, mega_showdown:, cobbreeding: ...) belong to mods that are not loaded here, so they are registered on first lookup as plain items / sound events / component types; vanilla ids resolve only to what class_1802 (Items) registers and to the few vanilla sounds below.
package net.minecraft;

public class class_7923 {
    /** ITEM, defaulted to minecraft:air. */
    public static final class_2378<class_1792> field_41178 =
            new class_2378<>(class_2960.method_60656("air"), id -> new class_1792(new class_1792.class_1793()));
    /** SOUND_EVENT. */
    public static final class_2378<class_3414> field_41172 = new class_2378<>(null, class_3414::method_47908);
    /** DATA_COMPONENT_TYPE; a mod's component id (cobbreeding:timer ...) is made on first lookup, as its items are. */
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(null, id -> class_9331.method_57873().method_57880());

    static {
        // Bootstrap, as the game does: the vanilla items and component types register themselves when loaded.
        try {
            Class.forName("net.minecraft.class_1802");
            Class.forName("net.minecraft.class_9334");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A few vanilla sound events (the game registers them all), for commands that take a sound by id.
        for (String path : new String[] {"entity.player.levelup", "entity.experience_orb.pickup", "block.note_block.pling",
                "entity.villager.no", "ui.toast.challenge_complete"}) {
            class_2960 id = class_2960.method_60656(path);
            class_2378.method_10230(field_41172, id, class_3414.method_47908(id));
        }
    }
}
