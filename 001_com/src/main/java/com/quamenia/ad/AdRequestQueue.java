package com.quamenia.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the ad SDK's requests on worker threads and delivers their results on the main thread.
 */
public class AdRequestQueue {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void add(final BaseRequest<T> request) {
        executor.execute(() -> perform(request));
    }

    private <T> void perform(BaseRequest<T> request) {
        T result;
        try {
            Request.Builder builder = new Request.Builder().url(request.url);
            String body = request.getBody();
            if (body != null) {
                builder.post(RequestBody.create(JSON, body));
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new RequestError(response.code(), response.message());
                }
                result = request.parse(response.body() == null ? "" : response.body().string());
            }
        } catch (Exception e) {
            final RequestError error = e instanceof RequestError ? (RequestError) e : new RequestError(-1, String.valueOf(e.getMessage()));
            if (request.errorListener != null) {
                mainHandler.post(() -> request.errorListener.onErrorResponse(error));
            }
            return;
        }
        final T delivered = result;
        if (request.listener != null) {
            mainHandler.post(() -> request.listener.onResponse(delivered));
        }
    }
}
