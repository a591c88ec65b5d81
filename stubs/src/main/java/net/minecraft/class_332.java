// Stand-in for Minecraft's DrawContext (intermediary class_332): nothing is rasterised; each draw call is recorded in `drawn` with its screen position (after the matrix stack), so the host can print the frame; a texture not among the resources is marked missing.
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
        drawn.add("texture " + texture + (class_332.class.getResource("/assets/" + texture.namespace + "/" + texture.path) == null ? " (missing)" : "")
                + " at " + at(x, y) + " size " + width + "x" + height + " uv " + u + "," + v + " of " + textureWidth + "x" + textureHeight);
    }

    /** drawItem(stack, x, y). */
    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("item " + stack + " at " + at(x, y));
    }

    /** drawItemInSlot(textRenderer, stack, x, y): the durability-style bar when the item shows one (step of 13, colour). */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        class_1792 item = stack.method_7909();
        if (item.method_31567(stack)) {
            drawn.add(String.format(java.util.Locale.ROOT, "item bar %d/13 color #%06X at %s",
                    item.method_31569(stack), item.method_31571(stack) & 0xFFFFFF, at(x + 2, y + 13)));
        }
    }

    /** drawText(textRenderer, text, x, y, color, shadow): returns the x after the text. */
    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        float scale = matrices.method_23760().method_23761().m00();
        drawn.add(String.format(java.util.Locale.ROOT, "text \"%s\" at %s color #%06X scale %.2f shadow %b",
                text, at(x, y), color & 0xFFFFFF, scale, shadow));
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }
}
