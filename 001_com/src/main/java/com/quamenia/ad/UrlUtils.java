package com.quamenia.ad;

import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Query strings of URLs and the request signature of OkGo requests.
 */
public class UrlUtils {

    /** The part after "?", or null when the URL has no query. */
    public static String TruncateUrlPage(String url) {
        if (url == null) {
            return null;
        }
        String[] parts = url.trim().split("[?]", 2);
        return parts.length > 1 && !parts[1].isEmpty() ? parts[1] : null;
    }

    /** The query's parameters by name (empty when there is no query). */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<>();
        String query = TruncateUrlPage(url);
        if (query == null) {
            return params;
        }
        for (String pair : query.split("[&]")) {
            String[] kv = pair.split("[=]", 2);
            if (!kv[0].isEmpty()) {
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return params;
    }

    /** The X-Signature of an OkGo request, signed as the Retrofit requests are. */
    public static String getSignature(Request<?, ?> request) {
        return SignatureInterceptor.getSignature(request.generateRequest());
    }
}
