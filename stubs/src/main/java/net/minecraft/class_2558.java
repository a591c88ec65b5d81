// Stand-in for Minecraft's ClickEvent (intermediary class_2558): an action and its value (e.g. a command to run).
package net.minecraft;

/**
 * Action here holds only RUN_COMMAND, while Minecraft's ClickEvent.Action also has OPEN_URL,
 * SUGGEST_COMMAND, COPY_TO_CLIPBOARD and more.
 */
public final class class_2558 {
    final class_2559 action;
    final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2558 other && action == other.action && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        return 31 * action.hashCode() + value.hashCode();
    }

    @Override
    public String toString() {
        return "ClickEvent{action=" + action + ", value='" + value + "'}";
    }

    /** ClickEvent.Action. */
    public enum class_2559 {
        /** RUN_COMMAND */ field_11750("run_command");

        private final String name;

        class_2559(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
