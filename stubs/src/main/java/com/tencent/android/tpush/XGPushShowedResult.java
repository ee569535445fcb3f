// Stand-in for the XG (TPNS) push SDK's "notification shown" result.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final int notificationId;
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushShowedResult(int notificationId, String title, String content, String customContent) {
        this.notificationId = notificationId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public int getNotifactionId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
