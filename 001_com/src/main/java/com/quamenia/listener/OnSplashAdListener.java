package com.quamenia.listener;

import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.provider.SdkProviderType;

public interface OnSplashAdListener {

    void onLoad(SdkProviderType pdType);

    void onShow(SdkProviderType pdType);

    void onClick(SdkProviderType pdType);

    void onClose(SdkProviderType pdType);

    void onError(SdkProviderType pdType, ErrorMessage msg);
}
