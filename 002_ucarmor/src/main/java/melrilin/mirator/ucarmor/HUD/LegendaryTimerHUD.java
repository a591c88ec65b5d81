/*
 * Draws a 9x9 icon and a countdown in the bottom-right corner on every HUD frame, reading the end
 * time that LegendaryClientData keeps from server packets. Each frame the remaining seconds are
 * recomputed against the local clock and formatted as MM:SS. In the last 14 seconds the text
 * blinks between red and white. Once a received timer has sat at zero for four seconds, one
 * RequestLegendaryTimePayload is sent, and requestedRefresh blocks repeats until the next payload
 * arrives and clears it.
 */
package melrilin.mirator.ucarmor.HUD;

import melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload.LegendaryClientData;
import melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload.RequestLegendaryTimePayload;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Client HUD : dessine legendary.png en bas à droite + temps restant.
 */
@Environment(EnvType.CLIENT)
public class LegendaryTimerHUD {

    private static final class_2960 HUD_IMAGE =
            class_2960.method_60655("ucarmor", "textures/images/legendary.png");

    /**
     * Wall-clock time when the countdown was first seen at zero, with 0 meaning it is not waiting.
     * It lives across frames so the four-second delay can be measured.
     */
    private static long zeroSinceMs = 0L;

    public static void register() {
        HudRenderCallback.EVENT.register(LegendaryTimerHUD::render);
    }

    private static void render(class_332 drawContext, class_9779 tickCounter) {

        class_310 client = class_310.method_1551();

        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        final int marginRight = 10;
        final int marginBottom = 18;

        final int imageWidth = 9;
        final int imageHeight = 9;

        Optional<Long> timestampOpt = LegendaryClientData.REMAINING_TIMESTAMP;
        long remainingSeconds = getRemainingSeconds(timestampOpt);

        // Auto-refresh after reaching 0 for a while
        if (timestampOpt.isPresent() && remainingSeconds == 0L) {

            long now = System.currentTimeMillis();

            // The first frame at zero only records the time, and a later frame sends the request
            // once 4000 ms have passed. For example, zero first seen at t=10000 sends on the first
            // frame where t>=14000.
            if (zeroSinceMs == 0L) {
                zeroSinceMs = now;
            } else {

                long elapsed = now - zeroSinceMs;

                if (elapsed >= 4000 && !LegendaryClientData.requestedRefresh) {
                    ClientPlayNetworking.send(new RequestLegendaryTimePayload());
                    LegendaryClientData.requestedRefresh = true;
                }
            }

        } else {
            // A non-zero time or an empty timer resets the wait, so a new timer that reaches zero
            // gets its own four-second delay. An empty timer never triggers a request.
            zeroSinceMs = 0L;
        }

        String text = formatSeconds(remainingSeconds);

        int color;

        // Blinking covers 1 to 14 seconds left, and at 0 the text stays white.
        if (remainingSeconds > 0 && remainingSeconds <= 14) {

            int ticks = client.field_1724.field_6012;
            // Integer division by 10 makes the colour flip every 10 counts of field_6012. For
            // example, 0-9 give red and 10-19 give white.
            boolean visibleState = ((ticks / 10) % 2 == 0);

            int red = 0xFF6B6B;
            int white = 0xFFFFFF;

            color = visibleState ? red : white;

        } else {
            color = 0xFFFFFF;
        }

        int textWidth = client.field_1772.method_1727(text);

        int spacing = 3;
        float scale = 0.65f;

        // The text is drawn at 65% scale, so only its scaled width is reserved. For a 30-pixel
        // string, 9 + 3 + 19 = 31 pixels are reserved, and the group ends 10 pixels from the right
        // edge.
        int totalWidth = imageWidth + spacing + (int)(textWidth * scale);

        int baseX = screenWidth - marginRight - totalWidth;
        int baseY = screenHeight - marginBottom - imageHeight;

        drawContext.method_25290(
                HUD_IMAGE,
                baseX,
                baseY,
                0.0F,
                0.0F,
                imageWidth,
                imageHeight,
                imageWidth,
                imageHeight
        );

        int textX = baseX + imageWidth + spacing;
        // The extra 2 pixels lower the smaller text so it sits beside the 9-pixel icon instead of
        // at its top edge.
        int textY = baseY + 2;

        // Push first, then translate to the text position, then scale, so the text is drawn at 0,0
        // in scaled space. Scaling before translating would shrink the offset too. The pop at the
        // end restores the matrix for other HUD drawing.
        drawContext.method_51448().method_22903();
        drawContext.method_51448().method_46416(textX, textY, 0.0F);
        drawContext.method_51448().method_22905(scale, scale, 1.0F);

        drawContext.method_51433(
                client.field_1772,
                text,
                0,
                0,
                color,
                false
        );

        drawContext.method_51448().method_22909();
    }

    /**
     * Turns the stored epoch-millisecond end time into whole seconds left, truncating and clamping
     * past times to 0. For example, 2500 ms left gives 2, and an empty timer gives 0.
     */
    private static long getRemainingSeconds(Optional<Long> timestampOpt) {

        if (timestampOpt.isEmpty())
            return 0L;

        long future = timestampOpt.get();
        long now = System.currentTimeMillis();

        long diff = (future - now) / 1000L;

        return Math.max(diff, 0L);
    }

    /**
     * Minutes are capped, so 3725 seconds (62 min 5 s) shows 59:59, while 125 seconds shows 02:05
     * and 0 shows 00:00.
     */
    private static String formatSeconds(long diff) {

        if (diff <= 0)
            return "00:00";

        long minutes = diff / 60;
        long seconds = diff % 60;

        if (minutes > 59) {
            minutes = 59;
            seconds = 59;
        }

        return String.format("%02d:%02d", minutes, seconds);
    }
}
