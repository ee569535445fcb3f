package com.quamenia.ad;

/**
 * A tracking ping: a GET of a URL the ad carries; the reply is not read.
 */
public class TrackRequest extends BaseRequest<String> {

    public TrackRequest(String url, ResponseCallbacks.Listener<String> listener, ResponseCallbacks.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    public String parse(String response) {
        return response;
    }
}
