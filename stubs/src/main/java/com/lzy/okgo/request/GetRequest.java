// Stand-in for OkGo's GetRequest: an HTTP GET.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.NoBodyRequest;

public class GetRequest<T> extends NoBodyRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
