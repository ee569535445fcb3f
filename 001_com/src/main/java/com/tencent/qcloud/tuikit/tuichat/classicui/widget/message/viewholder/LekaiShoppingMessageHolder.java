/*
 * Renders a shopping message as a title, a vertical list of goods from the message's advise list
 * shown through ShopAdapter, and a row of tab buttons. Each bind creates a fresh layout manager
 * and adapter, so a recycled holder shows only the current message's goods. A goods tap reaches
 * onGoShopMessage, which opens a goods-details activity found by class name at runtime and passes
 * it the goods id. Tab taps open a web-page activity with that tab's title and URL.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiShoppingMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShoppingBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter.OnMessageClick;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.customadapter.ShopAdapter;

import java.util.List;

public class LekaiShoppingMessageHolder extends MessageContentHolder {

    public TextView tv_title;
    public RecyclerView rv_list;
    private LinearLayout tabListView;
    public LekaiShoppingMessageHolder(View itemView) {
        super(itemView);
        tv_title=itemView.findViewById(R.id.tv_title);
        rv_list=itemView.findViewById(R.id.rv_list);
        tabListView=itemView.findViewById(R.id.goods_tab_list);
    }

    /**
     * Clears the row, then adds one styled TextView per tab in array order. Margin and padding are
     * raw pixels, and the final text colour is black because setTextColor is called twice.
     */
    private void initTabs(LekaiOrderMessageBean.AdviseTab[] tabArr){
        tabListView.removeAllViews();
        for (int i = 0; i < tabArr.length; i++) {
            int index=i;
            // The effectively final adviseTab lets each button's listener keep its own tab's title
            // and URL.
            LekaiOrderMessageBean.AdviseTab adviseTab=tabArr[index];
            TextView button = new TextView(itemView.getContext());
            button.setText(adviseTab.getTitle());
            button.setBackgroundColor(0xffffffff);
            button.setBackgroundResource(R.drawable.message_tab_bg);
            button.setTextColor(Color.parseColor("#333333"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,0,20,0);
            button.setLayoutParams(layoutParams);
            button.setPadding(18,18,18,18);
            button.setLineSpacing(0,1.0f);
            button.setMinWidth(0);
            button.setTextSize(14);
            button.setTextColor(Color.BLACK);
            button.setOnClickListener(new View.OnClickListener() {

    @Override
    public void onClick(View v) {


        try {
            Class<?> c=Class.forName("com.syvevan.mvp.web.activity.WebUrlActivity");
            Intent intent=new Intent(button.getContext(),c);
            intent.putExtra("title", adviseTab.getTitle());
            intent.putExtra("webUrl", adviseTab.getWebUrl());
            button.getContext().startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }



    }
});
            tabListView.addView(button);
        }
    }
    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_shop_list;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Other bean types return before any view is touched, so the holder keeps what it last
        // showed. The instanceof check below therefore always passes.
        if(!(msg instanceof LekaiShoppingMessageBean)){
            return;
        }
        String title="";
        List<ShoppingBean.AdviseListDTO> adviseList=null;
        LekaiOrderMessageBean.AdviseTab[] tabList=null;
        if(msg instanceof LekaiShoppingMessageBean){
            adviseList=((LekaiShoppingMessageBean) msg).getObj().getAdviseList();
            tabList=((LekaiShoppingMessageBean) msg).getObj().getAdviseTab();
            title=((LekaiShoppingMessageBean) msg).getObj().getAdviseTitle();

        }

        tv_title.setText(title);
        // A new layout manager and adapter are created on every bind and replace whatever a
        // previous message set.
        rv_list.setLayoutManager(new LinearLayoutManager(rv_list.getContext()));
        ShopAdapter adapter=new ShopAdapter(rv_list.getContext(),adviseList);
        rv_list.setAdapter(adapter);
        adapter.setGoShoppingClick(new OnMessageClick() {
            @Override
            public void onSendMessage(String message) {

            }

            @Override
            public void onGoShopMessage(String web_url,String id) {
                // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                // required to start an activity from it. Only the id is passed, as "goods_id", and
                // web_url is not used.
                try {
                    Class<?> c=Class.forName("com.syvevan.mvp.mall.activity.GoodsDetailsActivity");
                    Intent intent=new Intent(ServiceInitializer.getAppContext(),c);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("goods_id",id);
                    ServiceInitializer.getAppContext().startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Drops the inherited message area's background and padding so the shopping layout draws
        // without them.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);
        // A null tab list empties the row, so no tabs from an earlier message stay shown.
        if(tabList!=null){
            initTabs(tabList);
        }else{
            tabListView.removeAllViews();
        }

    }


}
