package com.quamenia.ad;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.plugins.RxJavaHooks;
import rx.Subscriber;
import rx.Observer;

import java.util.Arrays;

import rx.exceptions.CompositeException;

public class DoOnEachOperator<T> implements Observable.OnSubscribe<T> {

    private final Observable<T> source;

    private final Observer<? super T> observer;


    public DoOnEachOperator(Observable<T> source, Observer<? super T> observer) {
        this.source = source;
        this.observer = observer;
    }

    @Override
    public void call(Subscriber<? super T> child) {
        source.unsafeSubscribe(new DoOnEachSubscriber<>(child, observer));
    }

    public static final class DoOnEachSubscriber<T> extends Subscriber<T> {

        private final Subscriber<? super T> subscriber;

        private final Observer<? super T> observer;

        private boolean done;

        public DoOnEachSubscriber(Subscriber<? super T> subscriber, Observer<? super T> observer) {
            super(subscriber);
            this.subscriber = subscriber;
            this.observer = observer;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            try {
                observer.onNext(t);

            } catch (Throwable e) {
                Exceptions.throwOrReport(e, this, t);
                return;
            }
            subscriber.onNext(t);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaHooks.onError(e);
                return;
            }
            done = true;
            try {
                observer.onError(e);
            } catch (Throwable e2) {
                Exceptions.throwIfFatal(e2);
                subscriber.onError(new CompositeException(Arrays.asList(e, e2)));
                return;
            }
            subscriber.onError(e);
        }

        @Override
        public void onCompleted() {
            if (done) {
                return;
            }

            try {
                observer.onCompleted();
            } catch (Throwable e) {
                Exceptions.throwOrReport(e, this);
                return;
            }

            done = true;
            subscriber.onCompleted();
        }


    }

}
