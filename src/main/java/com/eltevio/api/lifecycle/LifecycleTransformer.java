package com.eltevio.api.lifecycle;

import rx.Observable;
import rx.functions.Func1;

/**
 * Ends a request when its screen reaches the given lifecycle event.
 */
public class LifecycleTransformer<T> implements Observable.Transformer<T, T> {
    final Observable<LifecycleEvent> lifecycle;
    final LifecycleEvent event;

    public LifecycleTransformer(Observable<LifecycleEvent> lifecycle, LifecycleEvent event) {
        this.lifecycle = lifecycle;
        this.event = event;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        // The request completes without an error at the first matching event; other events pass
        // without effect, and events sent before subscribing are not seen.
        return source.takeUntil(lifecycle.filter(new EventMatchFunc(this)));
    }
}

/**
 * Lets through only the event that the transformer waits for.
 */
class EventMatchFunc implements Func1<LifecycleEvent, Boolean> {
    final LifecycleTransformer<?> owner;

    EventMatchFunc(LifecycleTransformer<?> owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call(LifecycleEvent e) {
        // Identity is exact for enum constants.
        return e == owner.event;
    }
}
