/*
 * HTTP stack that stamps each request with the device user agent, logs the URL, and hands the
 * request to a DefaultHttpStack built from the given SSL socket factory.
 */
package com.quamenia.ad;

import com.milavex.sdk.HttpHeader;
import com.milavex.sdk.NetRequest;
import com.milavex.sdk.NetworkError;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLSocketFactory;

public class ProxyHttpStack extends AdLoadCallback {
    public AdLoadCallback delegate;

    public ProxyHttpStack(SSLSocketFactory factory) {
        HttpEnvironment.init();
        if (delegate == null) {
            this.delegate = new DefaultHttpStack(null, factory);
        }
    }

    @Override
    public HttpResult performRequest(NetRequest<?> request, Map<String, String> map) throws IOException, NetworkError {
        // A null or empty header map is replaced by a new TreeMap so the put below has a map to
        // write to; a non-empty caller map gets the header added in place.
        if (map == null || map.isEmpty()) {
            map = new TreeMap<>();
        }
        map.put(HttpHeader.USER_AGENT.getName(), DeviceInfo.getUserAgent());
        AdLog.debug(" httpStack = " + this.delegate + "    url = " + request.getUrl());
        return this.delegate.performRequest(request, map);
    }
}
