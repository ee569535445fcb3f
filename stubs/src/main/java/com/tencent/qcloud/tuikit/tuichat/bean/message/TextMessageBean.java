// Stand-in for the chat kit's text message; custom messages of no registered type show as a placeholder text.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class TextMessageBean extends TUIMessageBean {

    static final String UNSUPPORTED = "[不支持的消息]";

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        text = v2TIMMessage.getTextElem() != null ? v2TIMMessage.getTextElem().getText() : UNSUPPORTED;
    }

    @Override
    public String onGetDisplayString() {
        return text;
    }
}
