// Stand-in for the KS ad SDK's init callback.
package com.kwad.sdk.api;

public interface KsInitCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
