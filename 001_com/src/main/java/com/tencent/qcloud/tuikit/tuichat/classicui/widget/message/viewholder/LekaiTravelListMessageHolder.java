/*
 * Renders a travel-list message as body text, a vertical list of links from the message's advise
 * list and a horizontal row of tabs, each backed by its own adapter. The body text comes from the
 * advise title if it is non-null, else from the extra text, else from a fallback string resource.
 * That text is passed through FaceManager for emoji handling. The flag FaceManager returns goes to
 * the selectable-text helper, which is attached only outside forward and reply-detail modes.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiTravelListMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter.LinkAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter.OnMessageClick;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter.TabAdapter;

public class LekaiTravelListMessageHolder extends MessageContentHolder {

    public TextView msgBodyText;
    public RecyclerView rv_list;
    public RecyclerView rv_tab_list;
    public LekaiTravelListMessageHolder(View itemView) {
        super(itemView);
        msgBodyText=itemView.findViewById(R.id.msg_body_tv);
        rv_list= itemView.findViewById(R.id.rv_list);
        rv_tab_list= itemView.findViewById(R.id.rv_tab_list);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_travel_list;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Other bean types return early and leave the views as the previous bind set them.
        if (!(msg instanceof LekaiTravelListMessageBean)) {
            return;
        }
        LekaiTravelListMessageBean lekaiTravelListMessageBean = (LekaiTravelListMessageBean) msg;
        // 展示文本
        boolean hasRiskContent = false;
        // The title is only null-checked, so an empty title still wins over a non-empty extra. The
        // extra is checked with TextUtils.isEmpty, which treats null and "" alike.
        if (lekaiTravelListMessageBean.getAdviseTitle() != null) {
            hasRiskContent =
                    FaceManager.handlerEmojiText(msgBodyText, lekaiTravelListMessageBean.getAdviseTitle(), false);
        } else if (!TextUtils.isEmpty(lekaiTravelListMessageBean.getExtra())) {
            hasRiskContent = FaceManager.handlerEmojiText(msgBodyText, lekaiTravelListMessageBean.getExtra(), false);
        } else {
            hasRiskContent =
                    FaceManager.handlerEmojiText(msgBodyText, ServiceInitializer.getAppContext().getString(R.string.no_support_msg), false);
        }

        // A new layout manager and LinkAdapter are created each bind, so a recycled holder lists
        // only this message's links.
        rv_list.setLayoutManager(new LinearLayoutManager(rv_list.getContext()));
        LinkAdapter adapter=new LinkAdapter(rv_list.getContext(),lekaiTravelListMessageBean.getAdviseList());
        rv_list.setAdapter(adapter);
        adapter.setOnSendMessage(new OnMessageClick() {
            @Override
            public void onSendMessage(String message) {
                if (onItemClickListener != null) {

                }
            }

            @Override
            public void onGoShopMessage(String web_url,String id) {

            }

        });
        // A GridLayoutManager with one span and HORIZONTAL orientation lays the tabs out as a
        // single horizontally scrolling row.
        rv_tab_list.setLayoutManager(new GridLayoutManager(rv_tab_list.getContext(),1,GridLayoutManager.HORIZONTAL,false));
        TabAdapter tabAdapter=new TabAdapter(rv_tab_list.getContext(),lekaiTravelListMessageBean.getAdviseTabs());
        rv_tab_list.setAdapter(tabAdapter);
        tabAdapter.setOnSendMessage(new OnMessageClick() {
            @Override
            public void onSendMessage(String message) {
                if (onItemClickListener != null) {
                }
            }

            @Override
            public void onGoShopMessage(String web_url,String id) {

            }

        });
        // Drops the inherited message area's background and padding before the early return below,
        // so forwarded and reply-detail views get the same look.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);
        // In forward or reply-detail mode the method returns here, so text selection is never set
        // up for those views.
        if (isForwardMode || isReplyDetailMode) {
            return;
        }

        // Attaches text selection to the body text, handing on the message, its position and the
        // flag from FaceManager.
        setSelectableTextHelper(msg, msgBodyText, position, hasRiskContent);
    }


}
