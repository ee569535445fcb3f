package com.quamenia.ad;

/**
 * The code of a WeChat sign-in answer, handed to the screen that asked for it.
 */
public class WxLoginEvent {
    public final String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }
}
