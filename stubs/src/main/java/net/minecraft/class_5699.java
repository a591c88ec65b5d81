// Stand-in for Minecraft's Codecs (intermediary class_5699): the codecs the mods give component types.
package net.minecraft;

import com.mojang.serialization.Codec;

public class class_5699 {
    /** NONNEGATIVE_INT */
    public static final Codec<Integer> field_33441 = new Codec<>() {
        @Override
        public String toString() {
            return "NONNEGATIVE_INT";
        }
    };
}
