/*
 * Adapts a Callable into an RxJava Single source: each subscription runs the callable on the
 * subscribing thread and reports its value as success or its throwable as error.
 */
package com.quamenia.ad;

import java.util.concurrent.Callable;

import rx.Single;
import rx.SingleSubscriber;
import rx.exceptions.Exceptions;

public final class CallableOnSubscribe<T> implements Single.OnSubscribe<T> {
    public final Callable<? extends T> callable;

    public CallableOnSubscribe(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void call(SingleSubscriber<? super T> subscriber) {
        T t;
        try {
            t = this.callable.call();
        } catch (Throwable e) {
            // Fatal JVM errors are rethrown here instead of reaching onError.
            Exceptions.throwIfFatal(e);
            subscriber.onError(e);
            return;
        }
        subscriber.onSuccess(t);
    }
}
