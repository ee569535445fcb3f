package com.quamenia.ad;

import com.lzy.okgo.request.base.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Query-string helpers and the request signature of the OkGo requests.
 */
public class UrlUtils {

    /**
     * The X-Signature value of an OkGo request, computed over the request as it will go out, the
     * same way SignatureInterceptor signs the Retrofit requests.
     */
    public static String getSignature(Request<?, ?> request) {
        return SignatureInterceptor.getSignature(request.generateRequest());
    }

    /** The part of the URL after its first "?", or null when it has none. */
    public static String TruncateUrlPage(String url) {
        if (url == null) return null;
        int index = url.indexOf('?');
        return index < 0 ? null : url.substring(index + 1);
    }

    /** The query parameters of the URL as name → value; a parameter without "=" maps to "". */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<>();
        String query = TruncateUrlPage(url);
        if (query == null) return map;
        for (String kv : query.split("[&]")) {
            if (kv.isEmpty()) continue;
            String[] pair = kv.split("[=]", 2);
            map.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return map;
    }
}
