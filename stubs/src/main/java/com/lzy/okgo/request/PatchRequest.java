// Stand-in for OkGo's PatchRequest: an HTTP PATCH.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PatchRequest<T> extends BodyRequest<T, PatchRequest<T>> {

    public PatchRequest(String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return "PATCH";
    }
}
