// Stand-in for Minecraft's NbtList (intermediary class_2499): an ordered list of NBT values.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2520 get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public void add(int index, class_2520 element) {
        values.add(index, element);
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        return values.set(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        return values.remove(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) sb.append(i > 0 ? "," : "").append(values.get(i));
        return sb.append(']').toString();
    }
}
