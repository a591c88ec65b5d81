// Stand-in for Minecraft's MutableText (intermediary class_5250): literal or translatable content, a style and siblings.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.UnaryOperator;

/**
 * A text is a literal or a translation key, plus a style and appended siblings. getString joins
 * its own content with each sibling's string. equals compares content, translatable flag, style
 * and siblings. Unlike the game, no language file is read. A translation key is turned into a
 * title-cased name built from the id, so a vanilla item whose English name is worded differently
 * from its id reads differently here. The key "item.minecraft.tnt_minecart", for example, gives
 * "Tnt Minecart" rather than the game's "Minecart with TNT". Translation arguments are not
 * supported.
 */
public class class_5250 implements class_2561 {
    private final String content;
    private final boolean translatable;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content, boolean translatable) {
        this.content = content;
        this.translatable = translatable;
    }

    /** append. */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** setStyle. */
    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /** formatted(Formatting). */
    public class_5250 method_27692(class_124 formatting) {
        return method_10862(style.method_27706(formatting));
    }

    /** styled(UnaryOperator<Style>). */
    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        return method_10862(styleUpdater.apply(style));
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(translatable ? translate(content) : content);
        for (class_2561 sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    /**
     * No language files here: vanilla item/block keys read as their English title ("item.minecraft.player_head"
     * gives "Player Head"), any other key reads as itself, as on a server without that mod's language.
     */
    private static String translate(String key) {
        for (String prefix : new String[] {"item.minecraft.", "block.minecraft."}) {
            if (key.startsWith(prefix)) {
                StringBuilder sb = new StringBuilder();
                for (String word : key.substring(prefix.length()).split("_")) {
                    if (word.isEmpty()) continue;
                    if (sb.length() > 0) sb.append(' ');
                    sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
                }
                return sb.toString();
            }
        }
        return key;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content, translatable);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public List<class_2561> method_10855() {
        return siblings;
    }

    /** The JSON form items store for names and lore lines (a bare string when there is no style or sibling). */
    String toJson() {
        if (!translatable && siblings.isEmpty() && style.equals(class_2583.field_24360)) {
            return new JsonPrimitive(content).toString();
        }
        JsonObject json = new JsonObject();
        json.addProperty(translatable ? "translate" : "text", content);
        style.writeJson(json);
        if (!siblings.isEmpty()) {
            JsonArray extra = new JsonArray();
            for (class_2561 sibling : siblings) {
                extra.add(sibling instanceof class_5250 m ? com.google.gson.JsonParser.parseString(m.toJson()) : new JsonPrimitive(sibling.getString()));
            }
            json.add("extra", extra);
        }
        return json.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 other && translatable == other.translatable && content.equals(other.content)
                && style.equals(other.style) && siblings.equals(other.siblings);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(content, translatable, style, siblings);
    }

    @Override
    public String toString() {
        return (translatable ? "translation{key='" : "literal{") + content + (translatable ? "'}" : "}")
                + (siblings.isEmpty() ? "" : ", siblings=" + siblings)
                + (style.equals(class_2583.field_24360) ? "" : ", style=" + style);
    }
}
