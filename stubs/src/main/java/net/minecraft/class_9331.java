// Stand-in for Minecraft's ComponentType (intermediary class_9331): a data-component key; toString() is its registered id.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9331<T> {
    private final Codec<T> codec;

    private class_9331(Codec<T> codec) {
        this.codec = codec;
    }

    /** builder. */
    public static <T> class_9332<T> method_57873() {
        return new class_9332<>();
    }

    @Override
    public String toString() {
        return class_7923.field_49658.idString(this);
    }

    /** ComponentType.Builder. */
    public static final class class_9332<T> {
        private Codec<T> codec;

        /** codec. */
        public class_9332<T> method_57881(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** build. */
        public class_9331<T> method_57880() {
            return new class_9331<>(codec);
        }
    }
}
