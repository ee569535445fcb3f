/*
 * Contract to skip ignorable throwables and handle uncaught ones per thread.
 */
package com.quamenia.ad;

public interface UncaughtHandler {
    boolean isIgnorable(Throwable e);

    void onUncaught(long s, Thread t, Throwable e);
}
