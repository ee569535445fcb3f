package com.tencent.qcloud.tuikit.tuichat.network.bean;

/**
 * The chat service's special settings.
 */
public class AppSettingBean {
    /** Seconds between two silent enter/exit reports. */
    private int silentMsgSendIntervalSec;

    public int getSilentMsgSendIntervalSec() {
        return silentMsgSendIntervalSec;
    }
}
