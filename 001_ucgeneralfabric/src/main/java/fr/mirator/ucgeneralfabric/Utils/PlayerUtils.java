/*
 * Tells whether a player's inventory has no empty slot, and sends chat text coloured by inline
 * "#RRGGBB" codes. sendHexMessage splits the message at each code, appends every piece in the
 * colour in force before it, and leaves the codes themselves out of the text.
 */
package fr.mirator.ucgeneralfabric.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * Helpers pour joueurs: inventaire plein et messages hex.
 */
public class PlayerUtils {
    public static boolean isInventoryFull(class_3222 player) {
        // Only the stacks in field_7547 are scanned; the first empty one means the inventory is
        // not full.
        for (class_1799 stack : player.method_31548().field_7547) {
            if (stack.method_7960()) return false;
        }
        return true;
    }
    /**
     * Needs a '#' followed by exactly six hex digits, so a short code such as "#FFF" stays in the
     * text as is.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("#[A-Fa-f0-9]{6}");

    public static void sendHexMessage(class_3222 player, String message) {
        class_5250 finalText = class_2561.method_43473();
        Matcher matcher = HEX_PATTERN.matcher(message);

        int lastEnd = 0;
        // Text before the first code is white.
        class_5251 currentColor = class_5251.method_27717(0xFFFFFF); // blanc par défaut (class_5251 -> Color wrapper)

        while (matcher.find()) {
            // With "Hi #FF0000Bob", "Hi " is appended in white and "Bob" in the parsed colour; two
            // codes side by side append nothing between them, and the later one wins.
            if (matcher.start() > lastEnd) {
                String before = message.substring(lastEnd, matcher.start());
                // Copied into a local that is not reassigned, because the lambda captures it while
                // currentColor changes on each match.
                class_5251 finalCurrentColor = currentColor;
                finalText.method_10852(class_2561.method_43470(before)
                        .method_27694(style -> style.method_27703(finalCurrentColor)));
            }
            String hex = matcher.group();

            // parse le hex en class_5251, sinon garde la couleur courante
            currentColor = class_5251.method_27719(hex).result().orElse(currentColor);

            lastEnd = matcher.end();
        }

        if (lastEnd < message.length()) {
            String remaining = message.substring(lastEnd);
            class_5251 remainingColor = currentColor;
            finalText.method_10852(class_2561.method_43470(remaining)
                    .method_27694(style -> style.method_27703(remainingColor)));
        }

        // envoi du texte dans le chat (actionBar = false)
        player.method_7353(finalText, false);
    }
}
