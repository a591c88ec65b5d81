// Stand-in for Minecraft's VertexFormat (intermediary class_293): a named vertex layout, plus the draw modes.
package net.minecraft;

public final class class_293 {
    private final String name;

    class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** VertexFormat.DrawMode. */
    public enum class_5596 {
        /** TRIANGLES */ field_27379("TRIANGLES");

        private final String name;

        class_5596(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
