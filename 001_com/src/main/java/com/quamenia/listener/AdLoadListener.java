package com.quamenia.listener;

public interface AdLoadListener {

    void onLoad();

    void onNoAd(int errorCode, String errorMsg);
}
