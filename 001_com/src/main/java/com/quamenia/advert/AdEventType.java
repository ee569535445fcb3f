package com.quamenia.advert;

/**
 * Events an adapter posts to its dispatcher: Message.obj = {AdEventType, adapter, extra...}.
 */
public enum AdEventType {
    AD_LOADED,
    AD_FAILED,
    AD_SHOW,
    AD_CLICK,
    AD_CLOSE,
    AD_RESOURCE_ERROR,
    AD_REWARD,
    PLAY_START,
    PLAY_FINISH,
    PLAY_SKIP,
    APP_ACTIVATION
}
