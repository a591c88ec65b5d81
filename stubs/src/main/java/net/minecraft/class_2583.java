// Stand-in for Minecraft's Style (intermediary class_2583): immutable colour / italic / click-event settings of a text.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.Objects;

public final class class_2583 {
    /** Style.EMPTY. */
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    private final class_5251 color;
    private final Boolean italic;
    private final class_2558 clickEvent;

    private class_2583(class_5251 color, Boolean italic, class_2558 clickEvent) {
        this.color = color;
        this.italic = italic;
        this.clickEvent = clickEvent;
    }

    /** getColor: null when the text has no colour of its own. */
    public class_5251 method_10973() {
        return color;
    }

    /** withColor(TextColor). */
    public class_2583 method_27703(class_5251 color) {
        return new class_2583(color, italic, clickEvent);
    }

    /** withColor(Formatting). */
    public class_2583 method_10977(class_124 formatting) {
        return method_27703(formatting == null ? null : class_5251.fromFormatting(formatting));
    }

    /** withColor(int rgb). */
    public class_2583 method_36139(int rgb) {
        return method_27703(class_5251.method_27717(rgb));
    }

    /** withItalic. */
    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, italic, clickEvent);
    }

    /** withClickEvent. */
    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, italic, clickEvent);
    }

    /** withFormatting(Formatting): every Formatting of this stand-in is a colour. */
    class_2583 method_27706(class_124 formatting) {
        return method_10977(formatting);
    }

    void writeJson(JsonObject json) {
        if (color != null) json.addProperty("color", color.toString());
        if (italic != null) json.addProperty("italic", italic);
        if (clickEvent != null) {
            JsonObject click = new JsonObject();
            click.addProperty("action", clickEvent.action.toString());
            click.addProperty("value", clickEvent.value);
            json.add("clickEvent", click);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2583 other && Objects.equals(color, other.color) && Objects.equals(italic, other.italic)
                && Objects.equals(clickEvent, other.clickEvent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(color, italic, clickEvent);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + ", italic=" + italic + ", clickEvent=" + clickEvent + "}";
    }
}
