// Stand-in for Minecraft's MinecraftClient (intermediary class_310): the single client; the host sets its player and world. Tasks given to execute() run at once (the caller is the client thread here).
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    private final class_5599 entityModelLoader = new class_5599();

    /** getInstance. */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** getWindow. */
    public class_1041 method_22683() {
        return window;
    }

    /** getEntityModelLoader. */
    public class_5599 method_31974() {
        return entityModelLoader;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
