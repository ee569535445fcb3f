// Stand-in for OkGo's Request: url, method, tag and headers of one call, sent through okhttp3 with answers on the main thread.
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> implements Serializable {
    protected String url;
    protected Object tag;
    protected HttpHeaders headers = new HttpHeaders();
    protected transient Callback<T> callback;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public abstract String getMethod();

    /** The body sent, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    /** The okhttp3 request as it goes out: common headers first, then this request's own. */
    public okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        HttpHeaders all = new HttpHeaders();
        all.put(OkGo.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> e : all.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder.method(getMethod(), generateRequestBody()).build();
    }

    /** Sends the request; every step of the callback except convertResponse runs on the main thread. */
    public void execute(Callback<T> callback) {
        this.callback = callback;
        runOnMain(() -> {
            callback.onStart(Request.this);
            final Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
            } catch (RuntimeException e) {
                callback.onError(Response.error(null, null, e));
                callback.onFinish();
                return;
            }
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    deliver(Response.<T>error(c, null, e), false);
                }

                @Override
                public void onResponse(Call c, okhttp3.Response raw) {
                    int code = raw.code();
                    if (code == 404 || code >= 500) {
                        // The raw reply stays readable for the error handler.
                        deliver(Response.<T>error(c, buffered(raw), new IOException("HTTP " + code)), false);
                        return;
                    }
                    try {
                        // A copy in memory stays readable for the error handler after the reply is closed.
                        okhttp3.Response kept = raw.newBuilder().body(raw.peekBody(Long.MAX_VALUE)).build();
                        try {
                            T body = callback.convertResponse(raw);
                            deliver(Response.success(body, c, raw), true);
                        } catch (Throwable t) {
                            deliver(Response.<T>error(c, kept, t), false);
                        }
                    } catch (IOException e) {
                        onFailure(c, e);
                    } finally {
                        raw.close();
                    }
                }
            });
        });
    }

    private void deliver(final Response<T> response, final boolean success) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (success) {
                callback.onSuccess(response);
            } else if (response.getRawCall() == null || !response.getRawCall().isCanceled()) {
                // As OkGo, a call cancelled with its page (cancelTag) reports no error; its finish still tidies up.
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    private static okhttp3.Response buffered(okhttp3.Response raw) {
        try (ResponseBody body = raw.body()) {
            if (body == null) return raw;
            MediaType type = body.contentType();
            byte[] bytes = body.bytes();
            return raw.newBuilder().body(ResponseBody.create(type, bytes)).build();
        } catch (IOException e) {
            return raw;
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            OkGo.getInstance().getDelivery().post(runnable);
        }
    }
}
