/*
 * Callbacks the adapters fire on a tap: send text, or open a shop item.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter;

public interface OnMessageClick {
    void onSendMessage(String content);
    void onGoShopMessage(String targetUrl,String id);
}
