package com.quamenia.listener;

public interface AdViewListener {

    void onShow();

    void onResourceError();

    void onClick();

    void onReward();

    void onClose();
}
