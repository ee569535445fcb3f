// Stand-in for the AG (milavex) ad SDK's init callback (kept under the app's renamed SDK name).
package com.quamenia.ad;

public interface InitCallback {

    void onSuccess();

    void onFail(int code, String msg);
}
