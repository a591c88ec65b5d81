// Stand-in for Minecraft's Text (intermediary class_2561): factories plus the read side of a text.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** Text.literal. */
    static class_5250 method_43470(String text) {
        return new class_5250(text, false);
    }

    /** Text.of: a literal, or the empty text for null. */
    static class_2561 method_30163(String text) {
        return text == null ? method_43473() : method_43470(text);
    }

    /** Text.translatable: resolved when read (see class_5250). */
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    /** Text.empty. */
    static class_5250 method_43473() {
        return new class_5250("", false);
    }

    /** Own content followed by every sibling's string; § codes stay as written. */
    String getString();

    /** copy(): a mutable copy with the same content, style and siblings. */
    class_5250 method_27661();

    /** getStyle. */
    class_2583 method_10866();

    /** getSiblings. */
    List<class_2561> method_10855();
}
