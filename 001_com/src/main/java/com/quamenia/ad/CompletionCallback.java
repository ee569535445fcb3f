/*
 * Single-method callback for signalling that an operation has completed.
 */
package com.quamenia.ad;

public interface CompletionCallback {
    // 完成回调
    void onComplete();
}
