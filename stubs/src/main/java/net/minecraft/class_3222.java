// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a connected player. Prints what the player
// sees ([to Bob], [actionbar Bob], [sound Bob]). Host: MinecraftServer.addPlayer makes one; permissionLevel is its op
// level (0 = none, 4 = full); method_5671() is its command source; method_5808 moves it; method_31548() is its
// inventory.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import java.util.OptionalInt;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_3222 extends class_1657 {
    /** LOGGER. */
    private static final Logger field_13975 = LoggerFactory.getLogger("ServerPlayerEntity");

    /** server. */
    public final MinecraftServer field_13995;
    /** networkHandler: set by the server when the player joins. */
    public class_3244 field_13987;
    /** Op level used by the player's command source (host-set). */
    public int permissionLevel;
    private final class_3442 statHandler = new class_3442();
    private int screenHandlerSyncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    private String name() {
        return method_7334().getName();
    }

    @Override
    public MinecraftServer method_5682() {
        return field_13995;
    }

    /** getServerWorld. */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    /** sendMessage(text): a chat line. */
    @Override
    public void method_43496(class_2561 message) {
        System.out.println("[to " + name() + "] " + message.getString());
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[actionbar " : "[to ") + name() + "] " + message.getString());
    }

    /** playSoundToPlayer(sound, category, volume, pitch). */
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        System.out.println("[sound " + name() + "] " + sound.method_14833() + " " + volume + " " + pitch);
    }

    /** getStatHandler. */
    public class_3442 method_14248() {
        return statHandler;
    }

    /** getCommandSource: runs commands as this player with its op level. */
    public class_2168 method_5671() {
        return new class_2168(field_13995, this, name(), permissionLevel);
    }

    /** openHandledScreen(factory): closes any open menu, opens the factory's; the sync id, or empty if none. */
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != field_7498) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.method_17357(screenHandlerSyncId, method_31548(), this);
        if (handler == null) {
            field_13975.warn("{} tried to open a menu that could not be created", name());
            return OptionalInt.empty();
        }
        field_7512 = handler;
        return OptionalInt.of(screenHandlerSyncId);
    }

    /** tick: also counts play time. */
    @Override
    public void method_5773() {
        super.method_5773();
        class_3445<class_2960> playTime = class_3468.field_15419.method_14956(class_3468.field_15417);
        statHandler.method_15023(this, playTime, statHandler.method_15025(playTime) + 1);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "ServerPlayerEntity['%s'/%d, %.1f %.1f %.1f]",
                name(), method_5628(), method_23317(), method_23318(), method_23321());
    }
}
