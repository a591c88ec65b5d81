// Stand-in for Minecraft's Entity (intermediary class_1297): id, UUID, world, position, rotation, data tracker and
// NBT. Runtime ids come from a counter at construction; world.method_8649 spawns, method_31472 removes.
package net.minecraft;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final class_1299<?> type;
    private class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private final class_2945 dataTracker = new class_2945();
    private final class_5819 random = new class_5819();
    /** age: ticks lived. */
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getId: the runtime id, unique per entity for this run. */
    public int method_5628() {
        return id;
    }

    /** getType. */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getName: the type's display name unless a subclass knows better. */
    public class_2561 method_5477() {
        return class_2561.method_43470(type.displayName());
    }

    /** getUuid. */
    public UUID method_5667() {
        return uuid;
    }

    /** setUuid. */
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    /** getWorld. */
    public class_1937 method_37908() {
        return world;
    }

    void setWorld(class_1937 world) {
        this.world = world;
    }

    /** getServer: the world's server (null on a client world). */
    public MinecraftServer method_5682() {
        return world == null ? null : world.method_8503();
    }

    /** getX. */
    public double method_23317() {
        return x;
    }

    /** getY. */
    public double method_23318() {
        return y;
    }

    /** getZ. */
    public double method_23321() {
        return z;
    }

    /** getPos. */
    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** getBlockPos: the block the entity stands in. */
    public class_2338 method_24515() {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    /** getBlockY. */
    public int method_31478() {
        return class_3532.method_15357(y);
    }

    /** getYaw. */
    public float method_36454() {
        return yaw;
    }

    /** getPitch. */
    public float method_36455() {
        return pitch;
    }

    /** getHeadYaw: the head follows the body here. */
    public float method_5791() {
        return yaw;
    }

    /** getRotationVec(tickDelta): the unit look vector from pitch and yaw. */
    public class_243 method_5828(float tickDelta) {
        double p = pitch * (Math.PI / 180.0);
        double w = -yaw * (Math.PI / 180.0);
        double cosP = Math.cos(p);
        return new class_243(Math.sin(w) * cosP, -Math.sin(p), Math.cos(w) * cosP);
    }

    /** refreshPositionAndAngles(x, y, z, yaw, pitch): also how the host moves/turns entities and players. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** refreshPositionAfterTeleport(x, y, z). */
    public void method_24203(double x, double y, double z) {
        method_5808(x, y, z, yaw, pitch);
    }

    /** getDataTracker. */
    public class_2945 method_5841() {
        return dataTracker;
    }

    /** getRandom. */
    public class_5819 method_59922() {
        return random;
    }

    /** writeNbt: the common data (UUID) then the subclass data from method_5652. */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }

    /** writeCustomDataToNbt: subclasses add their own keys. */
    protected void method_5652(class_2487 nbt) {
    }

    /** sendMessage(Text): entities other than server players ignore messages. */
    public void method_43496(class_2561 message) {
    }

    /** tick: one game tick (called by the world). */
    public void method_5773() {
        field_6012++;
    }

    /** discard: removes the entity from its world. */
    public void method_31472() {
        if (world != null) world.removeEntity(this);
    }

    /** What the [spawn]/[remove] lines show after the type id: the label, then the position. */
    final String describe() {
        return label() + String.format(Locale.ROOT, " at %.1f %.1f %.1f", x, y, z);
    }

    /** What the [spawn] line adds after the position (a Pokémon's level). */
    protected String details() {
        return "";
    }

    String label() {
        return method_5477().getString();
    }
}
