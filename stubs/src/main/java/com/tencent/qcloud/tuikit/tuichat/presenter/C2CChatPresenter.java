// Stand-in for the chat kit's one-to-one chat presenter: keeps the conversation's messages from the
// IM stand-in, sends typed text and tells the chat page when the list changes.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class C2CChatPresenter {

    public interface MessageListView {
        void onMessagesChanged(List<TUIMessageBean> messages);
    }

    private static final int HISTORY_COUNT = 100;

    private final List<TUIMessageBean> messages = new ArrayList<>();
    private ChatInfo chatInfo;
    private MessageListView messageListView;
    private V2TIMAdvancedMsgListener msgListener;

    /** Starts taking the messages that arrive for this chat. */
    public void initListener() {
        if (msgListener != null) {
            return;
        }
        msgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                if (chatInfo != null && chatInfo.getId() != null && chatInfo.getId().equals(msg.getUserID())) {
                    add(ChatMessageBuilder.buildMessage(msg));
                }
            }
        };
        V2TIMManager.getInstance().addAdvancedMsgListener(msgListener);
    }

    public void destroy() {
        if (msgListener != null) {
            V2TIMManager.getInstance().removeAdvancedMsgListener(msgListener);
            msgListener = null;
        }
        messageListView = null;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setMessageListView(MessageListView messageListView) {
        this.messageListView = messageListView;
    }

    public List<TUIMessageBean> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    /** Replaces the shown messages with the conversation's history (empty while the IM is logged out). */
    public void loadMessages() {
        if (chatInfo == null) {
            return;
        }
        V2TIMManager.getInstance().getC2CHistoryMessageList(chatInfo.getId(), HISTORY_COUNT, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> history) {
                messages.clear();
                for (V2TIMMessage message : history) {
                    messages.add(ChatMessageBuilder.buildMessage(message));
                }
                notifyView();
            }

            @Override
            public void onError(int code, String desc) {
                messages.clear();
                notifyView();
            }
        });
    }

    public void sendTextMessage(String text) {
        V2TIMMessage message = V2TIMManager.getInstance().createTextMessage(text);
        V2TIMManager.getInstance().sendMessage(message, chatInfo.getId(), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                add(ChatMessageBuilder.buildMessage(sent));
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败 " + code + ": " + desc);
            }
        });
    }

    private void add(TUIMessageBean bean) {
        messages.add(bean);
        notifyView();
    }

    private void notifyView() {
        if (messageListView != null) {
            messageListView.onMessagesChanged(getMessages());
        }
    }
}
