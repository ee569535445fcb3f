/*
 * A request result callback: success takes no arguments, and fail carries an integer code and an
 * error message.
 */
package com.quamenia.ad;

public interface RequestCallback {
    void success();

    void fail(int code, String error);
}
