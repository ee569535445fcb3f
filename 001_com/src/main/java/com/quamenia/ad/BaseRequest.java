package com.quamenia.ad;

/**
 * A request of the app's own ad SDK, run by AdRequestQueue: a GET, or a POST when it has a JSON
 * body. The reply is parsed on the worker thread and handed to the listener on the main thread.
 */
public abstract class BaseRequest<T> {

    public final String url;
    public final ResponseCallbacks.Listener<T> listener;
    public final ResponseCallbacks.ErrorListener errorListener;

    protected BaseRequest(String url, ResponseCallbacks.Listener<T> listener, ResponseCallbacks.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public String getBody() {
        return null;
    }

    public abstract T parse(String response) throws Exception;
}
