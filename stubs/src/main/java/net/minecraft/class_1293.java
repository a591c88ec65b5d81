// Stand-in for Minecraft's StatusEffectInstance (intermediary class_1293): an effect with duration and amplifier.
package net.minecraft;

/**
 * Keeps its values only for toString, with no getters or ticking, unlike Minecraft's
 * StatusEffectInstance.
 */
public class class_1293 {
    final class_6880<class_1291> type;
    int duration;
    final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    @Override
    public String toString() {
        String id = type.method_40230().map(k -> k.method_29177().toString()).orElse("?");
        return id + " x" + (amplifier + 1) + ", Duration: " + duration
                + (ambient ? ", ambient" : "") + (showParticles ? "" : ", no particles") + (showIcon ? "" : ", no icon");
    }
}
