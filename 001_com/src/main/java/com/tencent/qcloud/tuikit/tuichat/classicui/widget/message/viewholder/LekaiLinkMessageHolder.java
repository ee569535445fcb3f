/*
 * Renders a link card message as a rounded image and a name, and opens a web-page activity with
 * that name and URL when the card is tapped. The constructor looks up the three views once. The
 * base holder asks getVariableLayout for the card layout and then calls layoutVariableViews on
 * each bind. That call reloads the image, sets the text and replaces the click listener, so a
 * reused holder opens the URL of the message it currently shows.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.content.Intent;
import android.view.View;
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
import com.tencent.qcloud.tuikit.tuichat.bean.message.LekaiLinkMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class LekaiLinkMessageHolder extends MessageContentHolder {
    private static final String TAG = LekaiOrderMessageHolder.class.getSimpleName();
    private LinearLayout containerView;
    private TextView nameView;
    private ImageView imageView;


    public LekaiLinkMessageHolder(View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.lekai_link);
        nameView = itemView.findViewById(R.id.lekai_link_name);
        imageView= itemView.findViewById(R.id.lekai_link_picture);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.lekai_link_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // These empty defaults are what gets bound when msg is any other bean type.
        String picture = "";
        String name="";
        String webUrl="";
        if(msg instanceof LekaiLinkMessageBean){
            name=((LekaiLinkMessageBean) msg).getObj().getName();
            picture=((LekaiLinkMessageBean) msg).getObj().getPicture();
            webUrl=((LekaiLinkMessageBean) msg).getObj().getWebUrl();
        }
        // Both callbacks return false, so Glide still handles the outcome itself: a failure is
        // only logged, and a success is shown as usual. The corner radius is 4 dp converted to
        // pixels.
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
        nameView.setText(name);
        // The listener below captures these effectively final copies of this bind's values.
        String finalName = name;
        String finalWebUrl = webUrl;
        containerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                try {
                    // The activity is resolved by class name at runtime, so this module compiles
                    // without it. If the class is absent, the stack trace is printed and the tap
                    // does nothing.
                    Class<?> c=Class.forName("com.syvevan.mvp.web.activity.WebUrlActivity");
                    Intent intent=new Intent(containerView.getContext(),c);
                    intent.putExtra("title", finalName);
                    intent.putExtra("webUrl", finalWebUrl);
                    containerView.getContext().startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }



            }
        });
    }
}
