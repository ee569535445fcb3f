/*
 * Handle for a registration that can be cancelled and asked whether it has been.
 */
package com.quamenia.ad;

public interface Subscription {
    boolean isUnsubscribed();

    void unsubscribe();
}
