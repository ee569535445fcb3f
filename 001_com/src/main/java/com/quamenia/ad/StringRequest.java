/*
 * Volley request that decodes the response body into a String and passes it to a listener. The
 * parsing dexa takes the charset from the response headers and attaches cache headers. The
 * delivery dexa hands the string to the listener. dexd returns the mutable headers map, which
 * stays empty unless a caller fills it.
 */
package com.quamenia.ad;

import com.insightvision.openadsdk.net.volley.Request;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class StringRequest extends Request {
    public Map<String, String> headers = new HashMap<>();
    public final Object lock = new Object();
    public ParsedResponse.Listener<String> listener;

    public StringRequest(int method, String url, ParsedResponse.Listener<String> listener, ParsedResponse.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public final Map<String, String> dexd() {
        return this.headers;
    }

    @Override
    public final ParsedResponse<String> dexa(RawResponse rawResponse) {
        String str;
        try {
            str = new String(rawResponse.data, HeaderParser.parseCharset(rawResponse.headers));
        } catch (UnsupportedEncodingException e) {
            // If the header charset name is unsupported, the body is decoded with the platform
            // default charset.
            str = new String(rawResponse.data);
        }
        return new ParsedResponse<>(str, HeaderParser.parseCacheHeaders(rawResponse));
    }

    @Override
    public final void dexa(Object obj) {
        String str = (String) obj;
        ParsedResponse.Listener<String> currentListener;
        // The listener is read under the lock but called outside it, so the callback never runs
        // while holding the lock; a null listener means nothing is delivered.
        synchronized (this.lock) {
            currentListener = this.listener;
        }
        if (currentListener != null) {
            currentListener.onResponse(str);
        }
    }
}
