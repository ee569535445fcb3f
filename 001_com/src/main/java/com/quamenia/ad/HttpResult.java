/*
 * Plain mutable holder for the outcome of one HTTP exchange: success flag, error, URL, body bytes,
 * headers, status code and content type. Setters fill it and getters read it back. getLocation
 * derives a redirect target from whatever headers were stored.
 */
package com.quamenia.ad;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

public class HttpResult {
    /**
     * Until their setters run, the fields keep Java defaults: success is false, statusCode is 0
     * and the references are null.
     */
    private boolean success;
    private com.beizi.ad.internal.h.h error;
    private String url;
    private ByteArrayOutputStream buffer;
    private Map<String, List<String>> headers;
    private int statusCode;
    private String contentType;

    public boolean isSuccess() {
        return success;
    }

    public com.beizi.ad.internal.h.h getError() {
        return error;
    }

    public String getUrl() {
        return url;
    }

    public ByteArrayOutputStream getBuffer() {
        return buffer;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * The first Location header, where a redirect points; null when there is none.
     */
    public String getLocation() {
        // The lookup uses the exact key "Location", so whether other casings match depends on the
        // map given to setHeaders. An empty value list is treated like a missing header.
        List<String> values = headers == null ? null : headers.get("Location");
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setError(com.beizi.ad.internal.h.h error) {
        this.error = error;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBuffer(ByteArrayOutputStream buffer) {
        this.buffer = buffer;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
