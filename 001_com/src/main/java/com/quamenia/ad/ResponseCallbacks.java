package com.quamenia.ad;

public interface ResponseCallbacks {

    interface Listener<T> {
        void onResponse(T response);
    }

    interface ErrorListener {
        void onErrorResponse(RequestError errorDetail);
    }
}
