// Stand-in for Minecraft's DefaultedList (intermediary class_2371): a fixed-size list filled with a default value,
// or a growable one (of()).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final boolean growable;

    private class_2371(List<E> delegate, boolean growable) {
        this.delegate = delegate;
        this.growable = growable;
    }

    /** of(): an empty list that can grow. */
    public static <E> class_2371<E> method_10211() {
        return new class_2371<>(new ArrayList<>(), true);
    }

    /** ofSize(size, defaultValue): a fixed-size list filled with defaultValue. */
    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), false);
    }

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public E set(int index, E element) {
        return delegate.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        if (!growable) throw new UnsupportedOperationException();
        delegate.add(index, element);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}
