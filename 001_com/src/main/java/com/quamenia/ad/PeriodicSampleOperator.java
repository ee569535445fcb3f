package com.quamenia.ad;

import rx.Observable;
import rx.functions.Action0;
import rx.observers.SafeSubscriber;
import rx.Scheduler;
import rx.exceptions.Exceptions;
import rx.Subscriber;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 周期采样操作
 */

public final class PeriodicSampleOperator<T> implements Observable.Operator<T, T> {

    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public PeriodicSampleOperator(long period, TimeUnit unit, Scheduler scheduler) {
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        SafeSubscriber<T> s = new SafeSubscriber<T>(child);
        Scheduler.Worker inner = scheduler.createWorker();
        child.add(inner);
        SampleSubscriber<T> sampleSubscriber = new SampleSubscriber<>(s);
        child.add(sampleSubscriber);

        inner.schedulePeriodically(sampleSubscriber, period, period, unit);

        return sampleSubscriber;
    }

    public static final class SampleSubscriber<T> extends Subscriber<T> implements Action0 {

        private static final Object EMPTY = new Object();
        public final AtomicReference<Object> latest = new AtomicReference<>(EMPTY);
        private final Subscriber<? super T> child;

        public SampleSubscriber(Subscriber<? super T> child) {
            this.child = child;
        }

        @Override
        public void onStart() {
            request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(T t) {
            latest.set(t);
        }


        @SuppressWarnings("unchecked")
        private void emitLatest() {
            Object value = latest.getAndSet(EMPTY);
            if (value != EMPTY) {
                try {
                    child.onNext((T) value);
                } catch (Throwable e) {
                    Exceptions.throwOrReport(e, this);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            child.onError(e);
            unsubscribe();
        }

        @Override
        public void onCompleted() {
            emitLatest();
            child.onCompleted();
            unsubscribe();
        }

        @Override
        public void call() {
            emitLatest();
        }

    }
}
