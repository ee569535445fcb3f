// Stand-in for OkGo's BodyRequest: a request that carries a JSON text or raw bytes.
package com.lzy.okgo.request.base;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    protected RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upJson(String json) {
        requestBody = RequestBody.create(MEDIA_TYPE_JSON, json);
        return (R) this;
    }

    public R upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    public R upJson(JSONArray jsonArray) {
        return upJson(jsonArray.toString());
    }

    public R upBytes(byte[] bytes) {
        return upBytes(bytes, MEDIA_TYPE_STREAM);
    }

    @SuppressWarnings("unchecked")
    public R upBytes(byte[] bytes, MediaType mediaType) {
        requestBody = RequestBody.create(mediaType, bytes);
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        // okhttp needs a body for these methods, so none given means an empty one.
        return requestBody != null ? requestBody : RequestBody.create(null, new byte[0]);
    }
}
