// Stand-in for Minecraft's MatrixStack (intermediary class_4587): a stack of position matrices (JOML).
package net.minecraft;

import org.joml.Matrix4f;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps a stack of position matrices, so draw code can push, translate, scale and pop. Unlike the
 * game's MatrixStack, each entry holds only the position matrix and no normal matrix, so scaling
 * changes positions only.
 */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    /** push. */
    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().positionMatrix)));
    }

    /** pop. */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Popped the last matrix");
        stack.pop();
    }

    /** translate(double...). */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** translate(float...). */
    public void method_46416(float x, float y, float z) {
        stack.peek().positionMatrix.translate(x, y, z);
    }

    /** scale. */
    public void method_22905(float x, float y, float z) {
        stack.peek().positionMatrix.scale(x, y, z);
    }

    /** peek. */
    public class_4665 method_23760() {
        return stack.peek();
    }

    /** MatrixStack.Entry. */
    public static final class class_4665 {
        private final Matrix4f positionMatrix;

        private class_4665(Matrix4f positionMatrix) {
            this.positionMatrix = positionMatrix;
        }

        /** getPositionMatrix. */
        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
