// Stand-in for the chat kit's custom-message registry: a custom message whose JSON data has
// "businessID": <id> is read by the registered message class and shown by the registered view class.
package com.tencent.qcloud.tuikit.tuichat.classicui;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;

import java.util.HashMap;
import java.util.Map;

public class TUIChatConfigClassic {

    private static final Map<String, Class<? extends TUIMessageBean>> BEANS = new HashMap<>();
    private static final Map<Class<? extends TUIMessageBean>, Class<? extends MessageContentHolder>> HOLDERS = new HashMap<>();

    private TUIChatConfigClassic() {
    }

    /** holderClass needs a public constructor taking the row View. */
    public static void registerCustomMessage(String businessID, Class<? extends TUIMessageBean> beanClass,
                                             Class<? extends MessageContentHolder> holderClass) {
        BEANS.put(businessID, beanClass);
        HOLDERS.put(beanClass, holderClass);
    }

    public static Class<? extends TUIMessageBean> getMessageBeanClass(String businessID) {
        return BEANS.get(businessID);
    }

    public static Class<? extends MessageContentHolder> getMessageHolderClass(Class<? extends TUIMessageBean> beanClass) {
        return HOLDERS.get(beanClass);
    }
}
