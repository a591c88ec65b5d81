// Stand-in for Minecraft's RenderSystem: keeps the render state the mods set (nothing reaches a GPU); class_286 records it with each draw.
package com.mojang.blaze3d.systems;

import net.minecraft.class_5944;

import java.util.function.Supplier;

public class RenderSystem {
    private static boolean depthTest;
    private static boolean depthMask = true;
    private static boolean blend;
    private static String blendFunc = "none";
    private static Supplier<class_5944> shader = () -> null;

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        blendFunc = "SRC_ALPHA,ONE_MINUS_SRC_ALPHA";
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program;
    }

    public static class_5944 getShader() {
        return shader.get();
    }

    /** The current state as one line, e.g. "shader=position_color depthTest=true depthMask=false blend=true(...)". */
    public static String describeState() {
        return "shader=" + getShader() + " depthTest=" + depthTest + " depthMask=" + depthMask
                + " blend=" + blend + (blend ? "(" + blendFunc + ")" : "");
    }
}
