/*
 * Receives an ad request's outcome: a model bean, or a code and message.
 */
package com.quamenia.ad;

public interface AdCallback {

    void onSuccess(AdModelBean modelBean);

    void onError(int op, String message);
}
