package com.quamenia.ad;

/**
 * Result listener that gets a string on success or the exception.
 */
public interface ResultCallback2 {
    void onSuccess(String result);
    void onError(Exception e);
}
