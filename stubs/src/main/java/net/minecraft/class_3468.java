// Stand-in for Minecraft's Stats (intermediary class_3468): the custom stat type and the play-time key.
package net.minecraft;

public final class class_3468 {
    private class_3468() {
    }

    /** CUSTOM: stats keyed by identifier. */
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
    /** PLAY_TIME: ticks played, counted by server players each tick. */
    public static final class_2960 field_15417 = class_2960.method_60656("play_time");
}
