// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597): render buffers by layer.
package net.minecraft;

public interface class_4597 {
}
