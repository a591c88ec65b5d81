// Stand-in for Minecraft's BufferBuilder (intermediary class_287): collects transformed vertex positions and colours.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class class_287 {
    private final class_293.class_5596 drawMode;
    private final class_293 format;
    private final List<float[]> vertices = new ArrayList<>();

    class_287(class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    /** vertex(matrix, x, y, z): starts a vertex at the transformed position. */
    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[] {p.x, p.y, p.z, 1, 1, 1, 1});
        return this;
    }

    /** color(r, g, b, a) of the current vertex. */
    public class_287 method_22915(float red, float green, float blue, float alpha) {
        float[] v = vertices.get(vertices.size() - 1);
        v[3] = red;
        v[4] = green;
        v[5] = blue;
        v[6] = alpha;
        return this;
    }

    /** end: the built buffer; an empty builder is an error, as in the game. */
    public class_9801 method_60800() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new class_9801(drawMode, format, List.copyOf(vertices));
    }
}
