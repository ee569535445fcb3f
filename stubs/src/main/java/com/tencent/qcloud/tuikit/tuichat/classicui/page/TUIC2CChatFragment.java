// Stand-in for the chat kit's one-to-one chat page: the conversation as a list of message views
// (custom messages by the views registered in TUIChatConfigClassic, others as text) and a field
// with a send button that sends the typed text through the IM stand-in.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.TUIChatConfigClassic;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.TextMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;

import java.util.List;

public class TUIC2CChatFragment extends Fragment implements C2CChatPresenter.MessageListView {

    private C2CChatPresenter presenter;
    private ChatInfo chatInfo;
    private ScrollView scrollView;
    private LinearLayout messageList;
    private EditText input;

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceInitializer.init(requireContext());
        chatInfo = (ChatInfo) requireArguments().getSerializable("chatInfo");
        if (presenter == null) {
            presenter = new C2CChatPresenter();
            presenter.initListener();
        }
        presenter.setChatInfo(chatInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int gap = ScreenUtil.dip2px(8);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEDEDED);

        scrollView = new ScrollView(context);
        messageList = new LinearLayout(context);
        messageList.setId(android.R.id.list);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageList.setPadding(gap, gap, gap, gap);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setBackgroundColor(0xFFFFFFFF);
        inputBar.setPadding(gap, gap, gap, gap);
        input = new EditText(context);
        input.setId(android.R.id.input);
        input.setHint("输入消息");
        if (chatInfo.getDraft() != null && chatInfo.getDraft().getDraftText() != null) {
            input.setText(chatInfo.getDraft().getDraftText());
        }
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setId(android.R.id.button1);
        send.setText("发送");
        send.setOnClickListener(v -> sendTypedText());
        inputBar.addView(send);
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        presenter.setMessageListView(this);
        onMessagesChanged(presenter.getMessages());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadMessages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.setMessageListView(null);
        messageList = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onMessagesChanged(List<TUIMessageBean> messages) {
        if (messageList == null) {
            return;
        }
        messageList.removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            TUIMessageBean message = messages.get(i);
            LinearLayout row = new LinearLayout(messageList.getContext());
            row.setPadding(0, ScreenUtil.dip2px(4), 0, ScreenUtil.dip2px(4));
            newHolder(message, row).layoutViews(message, i);
            messageList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }

    private void sendTypedText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        presenter.sendTextMessage(text);
        input.setText("");
    }

    private static MessageContentHolder newHolder(TUIMessageBean message, LinearLayout row) {
        Class<? extends MessageContentHolder> holderClass = TUIChatConfigClassic.getMessageHolderClass(message.getClass());
        if (holderClass == null) {
            return new TextMessageHolder(row);
        }
        try {
            return holderClass.getConstructor(View.class).newInstance(row);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
    }
}
