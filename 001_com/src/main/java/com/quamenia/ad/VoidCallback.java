/*
 * Callback taking no arguments and returning nothing, run through invoke.
 */
package com.quamenia.ad;

public interface VoidCallback {
    public void invoke();
}
