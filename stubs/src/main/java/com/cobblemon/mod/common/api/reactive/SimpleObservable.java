// Stand-in for Cobblemon's SimpleObservable: keeps subscribers and calls them in priority order on emit.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SimpleObservable<T> {
    private record Subscriber<T>(Priority priority, Function1<? super T, Unit> handler) {}

    private final List<Subscriber<T>> subscribers = new ArrayList<>();

    /** Same priority keeps subscription order (the sort is stable). */
    public void subscribe(Priority priority, Function1<? super T, Unit> handler) {
        subscribers.add(new Subscriber<>(priority, handler));
        subscribers.sort(Comparator.comparing(Subscriber::priority));
    }

    @SafeVarargs
    public final void emit(T... values) {
        for (T value : values) {
            for (Subscriber<T> s : new ArrayList<>(subscribers)) {
                s.handler().invoke(value);
            }
        }
    }
}
