/*
 * Renders an order card message showing a product image, name, status text, order number and a row
 * of tab buttons built from the message's tab array. Binding reads every field from the advise
 * info of the message's object and loads the image through Glide. It then wires a tap on the card
 * to an order-details activity keyed by the advise id. Each tab button opens a web-page activity
 * with its own title and URL. Both target activities are found by class name at runtime rather
 * than referenced directly.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class LekaiOrderMessageHolder extends MessageContentHolder {
    private static final String TAG = LekaiOrderMessageHolder.class.getSimpleName();
    private LinearLayout mOrderMessageLayout;
    private ImageView imageView;
    private TextView nameView;
    private TextView statusView;
    private TextView oderIdView;


    /**
     * Holds the tab buttons generated per bind. It is emptied on every bind, so buttons from a
     * recycled holder never mix with the current message's tabs.
     */
    private LinearLayout tabListView;


    public LekaiOrderMessageHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.order_picture);
        nameView= itemView.findViewById(R.id.order_name);
        statusView= itemView.findViewById(R.id.order_status);
        oderIdView=itemView.findViewById(R.id.order_id);
        tabListView=itemView.findViewById(R.id.order_tab_list);
        mOrderMessageLayout=itemView.findViewById(R.id.ll_orderMessage);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.lekai_order_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        // Drops the background and padding of the inherited message area so the card layout alone
        // defines the look.
        msgArea.setBackground(null);
        msgArea.setPadding(0, 0, 0, 0);
        String picture = "";
        String name="";
        String status="";
        String orderId="";
        String adviseId="";
        LekaiOrderMessageBean.AdviseTab[] tabList=null;
        Log.i(TAG,"数据获取"+msg);
        // Only a LekaiOrderMessageBean fills these values. Any other bean leaves the empty
        // defaults and a null tab list, which clears the tab row further down.
        if(msg instanceof LekaiOrderMessageBean){
            Log.i(TAG, "layoutVariableViews: "+((LekaiOrderMessageBean) msg).getObj());
            adviseId=((LekaiOrderMessageBean) msg).getObj().getAdviseInfo().getId();
            picture=((LekaiOrderMessageBean) msg).getObj().getAdviseInfo().getPicture();
            name=((LekaiOrderMessageBean) msg).getObj().getAdviseInfo().getName();
            status=((LekaiOrderMessageBean) msg).getObj().getAdviseInfo().getStatusText();
            orderId=((LekaiOrderMessageBean) msg).getObj().getAdviseInfo().getOrderId();
            tabList=((LekaiOrderMessageBean) msg).getObj().getAdviseTab();

        }

        // Both callbacks return false, so Glide shows the result itself and a failure is only
        // logged. The corner radius is 4 dp converted to pixels.
        GlideEngine.loadCornerImageWithoutPlaceHolder(imageView, picture, new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                TUIChatLog.e(TAG, "onLoadFailed e=" + e);
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }, ScreenUtil.dip2px(4.0f));
        // The card passes the advise id under the "order_id" extra, not the orderId value shown in
        // the text.
        String finalAdviseId = adviseId;
        mOrderMessageLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        try {
                            // If the activity class cannot be found by name, the stack trace is
                            // printed and the tap is ignored.
                            Class<?> c=Class.forName("com.syvevan.mvp.mall.activity.OrderDetailsActivity");
                            Intent intent=new Intent(mOrderMessageLayout.getContext(),c);
                            intent.putExtra("order_id", finalAdviseId);
                            mOrderMessageLayout.getContext().startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }



                    }
                });
        nameView.setText(name);
        statusView.setText(status);
        oderIdView.setText("订单号:"+orderId);
        // A null tab list empties tabListView, so a reused holder shows no earlier tabs.
        if(tabList!=null){
            initTabs(tabList);
        } else {
            tabListView.removeAllViews();
        }
    }

    /**
     * Removes existing children first, then adds one TextView per array entry in array order. An
     * empty array therefore leaves the row empty.
     */
    private void initTabs(LekaiOrderMessageBean.AdviseTab[] tabArr){
        tabListView.removeAllViews();
        for (int i = 0; i < tabArr.length; i++) {
            int index=i;
            // adviseTab is effectively final, so each button's listener captures its own tab
            // rather than the loop variable.
            LekaiOrderMessageBean.AdviseTab adviseTab=tabArr[index];
            TextView button = new TextView(itemView.getContext());
            button.setText(adviseTab.getTitle());
            // Later calls win here: the drawable set next replaces this background colour, and the
            // setTextColor(Color.BLACK) below sets the final text colour.
            button.setBackgroundColor(0xffffffff);
            button.setBackgroundResource(R.drawable.message_tab_bg);
            button.setTextColor(Color.parseColor("#333333"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin and padding values are raw pixels, not dp, so their on-screen size varies
            // with screen density.
            layoutParams.setMargins(0,0,20,0);
            button.setLayoutParams(layoutParams);
            button.setPadding(18,18,18,18);
            button.setLineSpacing(0,1.0f);
            button.setMinWidth(0);
            // TextView.setTextSize(float) interprets 14 as scaled pixels.
            button.setTextSize(14);
            button.setTextColor(Color.BLACK);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    try {
                        // The tapped tab's own title and URL go to the web-page activity. A
                        // missing class only prints a stack trace.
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

}
