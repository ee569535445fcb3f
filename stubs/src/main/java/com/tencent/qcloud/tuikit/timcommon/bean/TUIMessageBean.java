// Stand-in for the chat kit's message base: one IM message as the chat page shows it.
// Subclasses read their content in onProcessMessage.
package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public abstract class TUIMessageBean implements Serializable {

    // transient: subclasses parse their payload into their own class with Gson, which skips these.
    private transient V2TIMMessage v2TIMMessage;
    private transient String extra;

    /** Keeps the IM message and lets the subclass read its content. */
    public void setCommonAttribute(V2TIMMessage message) {
        this.v2TIMMessage = message;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    /** The text that stands for this message in summaries. */
    public abstract String onGetDisplayString();

    /** How a reply quotes this message; replies are not offered by this stand-in. */
    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return null;
    }
}
