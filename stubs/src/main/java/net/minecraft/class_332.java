// Stand-in for Minecraft's DrawContext (intermediary class_332): nothing is rasterised; each draw call is recorded in `drawn` with its screen position (after the matrix stack), so the host can print the frame.
package net.minecraft;

import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** One line a draw call, in call order; the host prints and clears it. */
    public final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    /** getMatrices. */
    public class_4587 method_51448() {
        return matrices;
    }

    private String at(int x, int y) {
        Vector3f p = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        return String.format(java.util.Locale.ROOT, "%.1f,%.1f", p.x, p.y);
    }

    /** drawTexture(texture, x, y, u, v, width, height, textureWidth, textureHeight). */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add("texture " + texture + " at " + at(x, y) + " size " + width + "x" + height
                + " uv " + u + "," + v + " of " + textureWidth + "x" + textureHeight);
    }

    /** drawText(textRenderer, text, x, y, color, shadow): returns the x after the text. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        float scale = matrices.method_23760().method_23761().m00();
        drawn.add(String.format(java.util.Locale.ROOT, "text \"%s\" at %s color #%06X scale %.2f shadow %b",
                text, at(x, y), color & 0xFFFFFF, scale, shadow));
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }
}
