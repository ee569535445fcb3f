package com.quamenia.listener;

import android.view.View;

import com.quamenia.listener.error.ErrorMessage;
import com.quamenia.provider.SdkProviderType;

public interface OnBannerAdListener {

    void onLoad(SdkProviderType pdType);

    void onViewCreated(SdkProviderType pdType, View view);

    void onShow(SdkProviderType pdType, View view);

    void onClick(SdkProviderType pdType, View view);

    void onClose(SdkProviderType pdType, View view);

    void onError(SdkProviderType pdType, ErrorMessage msg);
}
