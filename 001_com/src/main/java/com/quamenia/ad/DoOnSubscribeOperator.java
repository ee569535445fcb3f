package com.quamenia.ad;

import rx.Observable;

public class DoOnSubscribeOperator<T> implements Observable.Operator<T, T>  {
        private final Action0 action;

        public DoOnSubscribeOperator(Action0 action) {
            this.action = action;
        }


        @Override
        public Subscriber2<? super T> call(Subscriber2<? super T> subscriber) {
            // The action runs synchronously when the operator is applied, before the wrapped
            // subscriber is returned.
            action.call();
            return Subscriptions.wrap(subscriber);

        }


    }
