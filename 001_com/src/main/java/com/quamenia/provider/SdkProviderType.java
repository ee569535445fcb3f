package com.quamenia.provider;

public enum SdkProviderType {
    QUAMENIA
}
