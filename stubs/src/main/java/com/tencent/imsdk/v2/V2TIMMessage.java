// Stand-in for the Tencent IM SDK's message: one-to-one, text or custom content.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private static long lastId;

    private final String msgID;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;
    String sender;
    String userID;
    long timestamp;
    boolean self;

    V2TIMMessage(V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        synchronized (V2TIMMessage.class) {
            this.msgID = "msg-" + (++lastId);
        }
        this.textElem = textElem;
        this.customElem = customElem;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** Who sent it. */
    public String getSender() {
        return sender;
    }

    /** The other side of the one-to-one conversation. */
    public String getUserID() {
        return userID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    @Override
    public String toString() {
        String body = customElem != null ? new String(customElem.getData()) : textElem != null ? textElem.getText() : "";
        return "V2TIMMessage{" + msgID + ", sender=" + sender + ", userID=" + userID + ", " + body + "}";
    }
}
