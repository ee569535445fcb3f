/*
 * Callback with a single completion hook that takes no arguments.
 */
package com.quamenia.ad;

public interface ResultCallback4 {
    void onComplete();
}
