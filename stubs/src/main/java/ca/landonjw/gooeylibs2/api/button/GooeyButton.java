// Stand-in for GooeyLibs' GooeyButton: a display stack (with the data components given through with()) and an
// optional click handler.
package ca.landonjw.gooeylibs2.api.button;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_9331;

public class GooeyButton implements Button {
    private final class_1799 display;
    private final Consumer<ButtonAction> onClick;

    private GooeyButton(class_1799 display, Consumer<ButtonAction> onClick) {
        this.display = display;
        this.onClick = onClick;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public class_1799 getDisplay() {
        return display;
    }

    @Override
    public void onClick(ButtonAction action) {
        if (onClick != null) onClick.accept(action);
    }

    public static class Builder {
        private class_1799 display = class_1799.field_8037;
        private final List<Consumer<class_1799>> components = new ArrayList<>();
        private Consumer<ButtonAction> onClick;

        public Builder display(class_1799 display) {
            this.display = display;
            return this;
        }

        public <T> Builder with(class_9331<T> type, T value) {
            components.add(stack -> stack.method_57379(type, value));
            return this;
        }

        public Builder onClick(Consumer<ButtonAction> onClick) {
            this.onClick = onClick;
            return this;
        }

        public GooeyButton build() {
            class_1799 stack = display.method_7972();
            components.forEach(c -> c.accept(stack));
            return new GooeyButton(stack, onClick);
        }
    }
}
