package com.quamenia.ad;

import java.util.concurrent.CountDownLatch;

/**
 * Listener and error listener of one request whose result a background thread waits for.
 */
public class BlockingResult<T> implements ResponseCallbacks.Listener<T>, ResponseCallbacks.ErrorListener {

    private final CountDownLatch done = new CountDownLatch(1);
    private T result;
    private RequestError error;

    @Override
    public void onResponse(T response) {
        result = response;
        done.countDown();
    }

    @Override
    public void onErrorResponse(RequestError errorDetail) {
        error = errorDetail;
        done.countDown();
    }

    public T get() throws InterruptedException, RequestError {
        done.await();
        if (error != null) {
            throw error;
        }
        return result;
    }
}
