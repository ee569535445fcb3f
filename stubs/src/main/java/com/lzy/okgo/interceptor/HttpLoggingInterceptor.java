// Stand-in for OkGo's HttpLoggingInterceptor: logs each request and reply through java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (printLevel != Level.BASIC) sb.append('\n').append(request.headers());
        logger.log(colorLevel, sb.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        sb = new StringBuilder("<-- ").append(response.code()).append(' ').append(request.url())
                .append(" (").append((System.nanoTime() - start) / 1000000).append("ms)");
        if (printLevel != Level.BASIC) sb.append('\n').append(response.headers());
        if (printLevel == Level.BODY && response.body() != null) {
            sb.append('\n').append(response.peekBody(64 * 1024).string());
        }
        logger.log(colorLevel, sb.toString());
        return response;
    }
}
