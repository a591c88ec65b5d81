// Stand-in for Fabric API's ArmorRenderer: custom armor renderers by item. Nothing is rasterised: renderPart records
// what would be drawn.
// Host use: ArmorRenderer.get(item) gives the renderer registered for the item (or null); call its render(...);
//           ArmorRenderer.renderedParts() lists the recorded renderPart calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;

@FunctionalInterface
public interface ArmorRenderer {
    /** One recorded renderPart call. */
    record RenderedPart(class_1799 stack, class_572<?> model, class_2960 texture, int light) {
    }

    static void register(ArmorRenderer renderer, class_1935... items) {
        for (class_1935 item : items) {
            if (ArmorRenderers.BY_ITEM.putIfAbsent(item.method_8389(), renderer) != null) {
                throw new IllegalArgumentException("Custom armor renderer already exists for " + item.method_8389());
            }
        }
    }

    static void renderPart(class_4587 matrices, class_4597 vertexConsumers, int light, class_1799 stack,
                           class_572<?> model, class_2960 texture) {
        ArmorRenderers.RENDERED.add(new RenderedPart(stack, model, texture, light));
    }

    static ArmorRenderer get(class_1792 item) {
        return ArmorRenderers.BY_ITEM.get(item);
    }

    static List<RenderedPart> renderedParts() {
        return ArmorRenderers.RENDERED;
    }

    void render(class_4587 matrices, class_4597 vertexConsumers, class_1799 stack, class_1309 entity,
                class_1304 slot, int light, class_572<class_1309> contextModel);
}

final class ArmorRenderers {
    static final Map<class_1792, ArmorRenderer> BY_ITEM = new ConcurrentHashMap<>();
    static final List<ArmorRenderer.RenderedPart> RENDERED = new ArrayList<>();

    private ArmorRenderers() {
    }
}
