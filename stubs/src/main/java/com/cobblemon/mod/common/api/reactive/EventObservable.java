// Stand-in for Cobblemon's EventObservable: an observable the game (here, the host) posts events to.
package com.cobblemon.mod.common.api.reactive;

public class EventObservable<T> extends SimpleObservable<T> {
    /** Calls every subscriber, by priority; a Cancelable event stays readable afterwards (isCanceled()). */
    @SafeVarargs
    public final void post(T... events) {
        emit(events);
    }
}
