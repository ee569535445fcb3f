// Stand-in for the carrier one-click login SDK's authorisation listener.
package com.tencent.tendinsv.listener;

public interface LoginAuthListener {

    void getLoginTokenStatus(int code, String result);
}
