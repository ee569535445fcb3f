/*
 * Emits the latest source value each time a sampler observable emits, and drops values that arrive
 * between ticks. The returned value subscriber only stores items in a shared slot, and the sampler
 * subscriber takes and forwards whatever is stored. Both route output through one SafeSubscriber,
 * so downstream sees a single terminal event. An error or completion on either side unsubscribes
 * the other.
 */
package com.quamenia.ad;

import rx.Observable;
import rx.observers.SafeSubscriber;
import rx.Subscriber;

import java.util.concurrent.atomic.AtomicReference;

public final class SampleOperator<T, U> implements Observable.Operator<T, T> {
    public final Observable<U> sampler;
    public static final Object NO_VALUE = new Object();

    public SampleOperator(Observable<U> sampler) {
        this.sampler = sampler;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> t) {
        final SafeSubscriber<T> safe = new SafeSubscriber<T>(t);
        // Holds NO_VALUE when nothing new has arrived since the last tick, so a tick with nothing
        // pending emits nothing.
        final AtomicReference<Object> current = new AtomicReference<Object>(NO_VALUE);
        final AtomicReference<Subscriber<T>> upstream = new AtomicReference<Subscriber<T>>();

        Subscriber<U> samplerSubscriber = new Subscriber<U>() {
            @Override
            public void onNext(U t) {
                @SuppressWarnings("unchecked")
                T value = (T)current.getAndSet(NO_VALUE);
                if (value != NO_VALUE) {
                    safe.onNext(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                safe.onError(e);
                upstream.get().unsubscribe();
            }

            @Override
            public void onCompleted() {
                onNext(null);
                safe.onCompleted();
                upstream.get().unsubscribe();
            }
        };

        Subscriber<T> valueSubscriber = new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                current.set(t);
            }

            @Override
            public void onError(Throwable e) {
                safe.onError(e);
                samplerSubscriber.unsubscribe();
            }

            @Override
            public void onCompleted() {
                // Flushes the last stored value through the sampler path before completing
                // downstream.
                samplerSubscriber.onNext(null);
                safe.onCompleted();
                samplerSubscriber.unsubscribe();
            }
        };
        // Set before the sampler is subscribed, because the sampler's error and completion
        // handlers read it to unsubscribe the source.
        upstream.lazySet(valueSubscriber);

        t.add(valueSubscriber);
        t.add(samplerSubscriber);

        sampler.unsafeSubscribe(samplerSubscriber);

        return valueSubscriber;
    }
}
