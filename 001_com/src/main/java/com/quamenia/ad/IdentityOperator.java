package com.quamenia.ad;

import rx.Observable;
import rx.Subscriber;

public final class IdentityOperator<T> implements Observable.Operator<T, T> {

    @SuppressWarnings("unchecked")
    public static <T> IdentityOperator<T> instance() {
        // One shared instance serves every type; the cast holds because call returns its argument
        // untouched.
        return (IdentityOperator<T>) Holder.INSTANCE;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        return child;
    }

    /**
     * Holder to initialize an instance of the enclosing class only when
     * it's actually referenced.
     */
    public static final class Holder {
        public static final IdentityOperator<Object> INSTANCE
                = new IdentityOperator<Object>();
    }
}
