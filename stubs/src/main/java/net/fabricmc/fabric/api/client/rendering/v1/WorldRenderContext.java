// Stand-in for Fabric API's WorldRenderContext: what world-render callbacks get (the members the mods read).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

public record WorldRenderContext(class_4587 matrixStack, class_4184 camera) {
}
