// Stand-in for Minecraft's EntityType (intermediary class_1299): an entity kind with its id, display name and factory.
package net.minecraft;

import java.util.function.BiFunction;

public class class_1299<T extends class_1297> {
    /** LIGHTNING_BOLT. */
    public static final class_1299<class_1538> field_6112 =
            new class_1299<>("minecraft:lightning_bolt", "Lightning Bolt", class_1538::new);
    /** ITEM. */
    public static final class_1299<class_1542> field_6052 =
            new class_1299<>("minecraft:item", "Item", class_1542::new);
    /** PLAYER: players are made by the server, never from the type. */
    public static final class_1299<class_1657> field_6097 = new class_1299<>("minecraft:player", "Player", null);

    private final String id;
    private final String name;
    private final BiFunction<class_1299<T>, class_1937, T> factory;

    /** A new entity type; factory may be null for types that cannot be created this way. */
    public class_1299(String id, String name, BiFunction<class_1299<T>, class_1937, T> factory) {
        this.id = id;
        this.name = name;
        this.factory = factory;
    }

    /** create(world): a new entity of this type, not yet spawned; null when the type has no factory. */
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.apply(this, world);
    }

    /** The display name entities of this type get by default. */
    String displayName() {
        return name;
    }

    @Override
    public String toString() {
        return id;
    }
}
