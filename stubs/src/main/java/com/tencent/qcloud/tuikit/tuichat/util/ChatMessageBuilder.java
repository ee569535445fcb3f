// Stand-in for the chat kit's message builder: IM message -> the message class that shows it.
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.TUIChatConfigClassic;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class ChatMessageBuilder {

    private ChatMessageBuilder() {
    }

    /** null for null; a text message for text and for custom data of no registered businessID. */
    public static TUIMessageBean buildMessage(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        Class<? extends TUIMessageBean> beanClass = null;
        if (message.getCustomElem() != null && message.getCustomElem().getData() != null) {
            beanClass = TUIChatConfigClassic.getMessageBeanClass(businessID(message.getCustomElem().getData()));
        }
        TUIMessageBean bean;
        try {
            bean = beanClass != null ? beanClass.getDeclaredConstructor().newInstance() : new TextMessageBean();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + beanClass, e);
        }
        bean.setCommonAttribute(message);
        bean.onProcessMessage(message);
        return bean;
    }

    private static String businessID(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8)).optString("businessID", null);
        } catch (JSONException e) {
            return null;
        }
    }
}
