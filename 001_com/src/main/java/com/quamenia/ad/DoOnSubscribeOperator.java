/*
 * RxJava operator that runs the given action each time it is applied to a subscriber, then wraps
 * that subscriber so every event passes through unchanged.
 */
package com.quamenia.ad;

import rx.Observable;
import rx.functions.Action0;
import rx.observers.Subscribers;
import rx.Subscriber;

public class DoOnSubscribeOperator<T> implements Observable.Operator<T, T>  {
        private final Action0 action;

        public DoOnSubscribeOperator(Action0 action) {
            this.action = action;
        }


        @Override
        public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
            action.call();
            return Subscribers.wrap(subscriber);

        }


    }
