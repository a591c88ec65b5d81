// Stand-in for GooeyLibs' ChestTemplate: rows x 9 slots of buttons; remembers which button was the filler.
package ca.landonjw.gooeylibs2.api.template.types;

import ca.landonjw.gooeylibs2.api.button.Button;

public class ChestTemplate {
    private final Button[] slots;
    private final Button filler;

    private ChestTemplate(Button[] slots, Button filler) {
        this.slots = slots;
        this.filler = filler;
    }

    public static Builder builder(int rows) {
        return new Builder(rows);
    }

    public int getSize() {
        return slots.length;
    }

    /** The button in a slot, or null. */
    public Button getSlot(int index) {
        return index >= 0 && index < slots.length ? slots[index] : null;
    }

    public boolean isFiller(Button button) {
        return button != null && button == filler;
    }

    public static class Builder {
        private final Button[] slots;
        private Button filler;

        private Builder(int rows) {
            slots = new Button[rows * 9];
        }

        public Builder set(int index, Button button) {
            slots[index] = button;
            return this;
        }

        /** Puts the button in every empty slot. */
        public Builder fill(Button button) {
            filler = button;
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] == null) slots[i] = button;
            }
            return this;
        }

        public ChestTemplate build() {
            return new ChestTemplate(slots.clone(), filler);
        }
    }
}
