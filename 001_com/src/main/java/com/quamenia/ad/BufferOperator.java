package com.quamenia.ad;

import rx.Observable;
import rx.functions.Func0;
import rx.observers.SafeSubscriber;
import rx.exceptions.Exceptions;
import rx.observers.Subscribers;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public final class BufferOperator<T, TClosing> implements Observable.Operator<List<T>, T> {

    public final Func0<? extends Observable<? extends TClosing>> boundaryFactory;

    public final int bufferSize;

    public BufferOperator(final Observable<? extends TClosing> boundary, int bufferSize) {
        this.boundaryFactory = new Func0<Observable<? extends TClosing>>() {
            @Override
            public Observable<? extends TClosing> call() {
                return boundary;
            }
        };
        this.bufferSize = bufferSize;
    }

    public BufferOperator(Func0<? extends Observable<? extends TClosing>> boundaryFactory, int bufferSize) {
        this.boundaryFactory = boundaryFactory;
        this.bufferSize = bufferSize;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super List<T>> subscriber) {

        final Observable<? extends TClosing> boundary;
        try {
            boundary = boundaryFactory.call();
        } catch (Throwable e) {
            Exceptions.throwOrReport(e, subscriber);
            return Subscribers.empty();
        }

        final BufferSubscriber bufferSubscriber = new BufferSubscriber(new SafeSubscriber<>(subscriber));

        Subscriber<TClosing> stopSubscriber = new Subscriber<TClosing>() {
            @Override
            public void onNext(TClosing tClosing) {
                bufferSubscriber.emit();
            }

            @Override
            public void onError(Throwable e) {
                bufferSubscriber.onError(e);
            }

            @Override
            public void onCompleted() {
                bufferSubscriber.onCompleted();
            }
        };

        subscriber.add(stopSubscriber);
        subscriber.add(bufferSubscriber);

        boundary.unsafeSubscribe(stopSubscriber);

        return bufferSubscriber;
    }

    public final class BufferSubscriber extends Subscriber<T> {

        public final Subscriber<? super List<T>> child;

        public List<T> buffer;

        public boolean done;

        public BufferSubscriber(Subscriber<? super List<T>> child) {
            this.child = child;
            buffer = new ArrayList<>(bufferSize);
        }

        @Override
        public void onNext(T t) {
            synchronized (this) {
                if (done) {
                    return;
                }

                buffer.add(t);
            }
        }

        public void emit() {
            List<T> toEmit;
            synchronized (this) {
                if (done) {
                    return;
                }
                toEmit = buffer;
                buffer = new ArrayList<>(bufferSize);
            }
            try {
                child.onNext(toEmit);
            } catch (Throwable e) {
                unsubscribe();
                synchronized (this) {
                    if (done) {
                        return;
                    }
                    done = true;
                }

                Exceptions.throwOrReport(e, child);
            }

        }


        @Override
        public void onError(Throwable e) {
            synchronized (this) {
                if (done) {
                    return;
                }

                done = true;
                buffer = null;
            }

            child.onError(e);
            unsubscribe();
        }

        @Override
        public void onCompleted() {
            try {
                List<T> b;
                synchronized (this) {
                    if (done) {
                        return;
                    }
                    done = true;
                    b = buffer;
                    buffer = null;
                }

                child.onNext(b);

            } catch (Throwable e) {
                Exceptions.throwOrReport(e, child);
                return;
            }

            child.onCompleted();
            unsubscribe();
        }
    }

}
