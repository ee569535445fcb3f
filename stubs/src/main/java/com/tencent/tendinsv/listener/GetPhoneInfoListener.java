// Stand-in for the carrier one-click login SDK's number pre-fetch listener.
package com.tencent.tendinsv.listener;

public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
