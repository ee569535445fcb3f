package com.brarolia.library.http.content;

/**
 * The answer of one lock-cloud call: the parsed reply, or the failure that kept it from arriving.
 */
public interface ApiCallback<T> {

    void callback(T response);

    void onError(Throwable e);
}
