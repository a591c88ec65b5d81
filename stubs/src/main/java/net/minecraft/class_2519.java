// Stand-in for Minecraft's NbtString (intermediary class_2519).
package net.minecraft;

public record class_2519(String value) implements class_2520 {
    @Override
    public byte method_10711() {
        return 8;
    }

    /** SNBT quoting: double quotes, or single quotes when the text holds a double quote first. */
    static String quote(String s) {
        char quote = 0;
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\\') {
                sb.append("\\\\");
                continue;
            }
            if (c == '"' || c == '\'') {
                if (quote == 0) quote = c == '"' ? '\'' : '"';
                if (c == quote) sb.append('\\');
            }
            sb.append(c);
        }
        if (quote == 0) quote = '"';
        return quote + sb.toString() + quote;
    }

    @Override
    public String toString() {
        return quote(value);
    }
}
