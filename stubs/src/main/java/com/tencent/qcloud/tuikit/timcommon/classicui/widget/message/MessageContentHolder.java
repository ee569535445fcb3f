// Stand-in for the chat kit's message view base: one row of the chat page, the message's own views
// (getVariableLayout) inside a bubble (msgArea), on the right for the user's own messages.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public abstract class MessageContentHolder {

    private static final int SELF_BUBBLE = 0xFFA5E07A;
    private static final int PEER_BUBBLE = 0xFFFFFFFF;

    public final View itemView;
    public final FrameLayout msgArea;
    /** Set when messages are shown as a forward or a reply detail (never in this stand-in). */
    protected boolean isForwardMode;
    protected boolean isReplyDetailMode;
    /** Long-press menus are not offered by this stand-in, so there is no listener. */
    protected Object onItemClickListener;

    /** itemView: the row that holds the bubble (a LinearLayout). */
    public MessageContentHolder(View itemView) {
        this.itemView = itemView;
        msgArea = new FrameLayout(itemView.getContext());
        int padding = ScreenUtil.dip2px(8);
        msgArea.setPadding(padding, padding, padding, padding);
        ((ViewGroup) itemView).addView(msgArea, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int layout = getVariableLayout();
        if (layout != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, msgArea, true);
        }
    }

    /** The layout of the message's own views, put into msgArea; 0 for none. */
    public abstract int getVariableLayout();

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    /** Places the bubble by sender, then lets the subclass fill its views. */
    public void layoutViews(TUIMessageBean msg, int position) {
        ((LinearLayout) itemView).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(msg.isSelf() ? SELF_BUBBLE : PEER_BUBBLE);
        bubble.setCornerRadius(ScreenUtil.dip2px(6));
        msgArea.setBackground(bubble);
        layoutVariableViews(msg, position);
    }

    /** Text selection popups are not offered by this stand-in; the text stays plain. */
    protected void setSelectableTextHelper(TUIMessageBean msg, TextView textView, int position, boolean isEmoji) {
    }
}
