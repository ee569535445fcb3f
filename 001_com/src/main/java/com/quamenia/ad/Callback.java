/*
 * Declares a single action with no arguments or result that a caller can run on demand.
 */
package com.quamenia.ad;

public interface Callback {
    void execute();
}
