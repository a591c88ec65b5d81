// Stand-in for Minecraft's BufferRenderer (intermediary class_286): nothing is rasterised; each draw is recorded in `drawn` (mode, format, vertex count, render state) for the host to print.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

public class class_286 {
    /** One line a draw, in call order; the host prints and clears it. */
    public static final List<String> drawn = new ArrayList<>();

    /** drawWithGlobalProgram. */
    public static void method_43433(class_9801 buffer) {
        drawn.add("draw " + buffer.drawMode() + " " + buffer.format() + " " + buffer.vertices().size() + " vertices, "
                + RenderSystem.describeState());
    }
}
