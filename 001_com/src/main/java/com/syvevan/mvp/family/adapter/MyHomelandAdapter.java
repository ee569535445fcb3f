/*
 * Renders the single home header item: a full-width background image, a card showing either a
 * picture or an autoplaying video, a message-count badge, and buttons for share, go-homeland,
 * sign-in and messages. The background list drives the media. When it holds more than one entry,
 * the first fills the background image, and the last entry fills the card whenever the list is not
 * empty. Taps on the four buttons go to a HomelandClickListener set with setOnMyHomelandOnClick.
 * messageChanged refreshes only the badge through a payload bind, while startVideo forces a full
 * rebind that sets up and starts the video again.
 */
package com.syvevan.mvp.family.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.family.bean.HomeConfigBean;
import com.syvevan.videoplayer.MyJZVideoPlayer;
import com.quamenia.ad.DensityUtils;
import com.bumptech.glide.Glide;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的家园
 */

public class MyHomelandAdapter extends DelegateAdapter.Adapter<MyHomelandAdapter.ViewHolder> {

    private LayoutHelper layoutHelper;
    /**
     * Public and read at bind time, so changes made through this reference show up on the next
     * full bind.
     */
    public List<HomeConfigBean.BackgroundBean> backgrounds;
    private HomelandClickListener homelandClickListener;
    private Activity activity;
    /**
     * Badge count; any value of zero or less hides the badge.
     */
    private int messageCount;

    public MyHomelandAdapter(Activity activity, LayoutHelper layoutHelper, List<HomeConfigBean.BackgroundBean> backgrounds, int messageCount) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.backgrounds = backgrounds;
        this.messageCount = messageCount;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void messageChanged(int num) {
        Log.i("获取消息数量adapter", "" + num);
        messageCount = num;
        // RecyclerView hands this ArrayList as the payload to onBindViewHolder, where its
        // toString() reads "[0]". That marker selects the badge-only path, so the background and
        // video setup are not run again for item 0, the only item.
        List<Object> payloads = new ArrayList<>();
        payloads.add("0");
        notifyItemChanged(0, payloads);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_homeland_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Partial-bind entry point. An empty payload list, or a first payload whose text is not "[0]",
     * falls back to the full bind; otherwise only the badge is updated from messageCount.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position, List<Object> payloads) {
        if (payloads.isEmpty() || !payloads.get(0).toString().equals("[0]")) {
            // Let the full bind go.
            onBindViewHolder(holder, position);
        } else {
            // Do only what is necessary.
            if (messageCount > 0) {
                holder.messageNumText.setVisibility(View.VISIBLE);
                holder.messageNumText.setText("" + messageCount);
            } else {
                holder.messageNumText.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Pads the top by the status bar height so the content starts below it.
        holder.statusBarLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);


        if (messageCount > 0) {
            holder.messageNumText.setVisibility(View.VISIBLE);
            holder.messageNumText.setText("" + messageCount);
        } else {
            holder.messageNumText.setVisibility(View.GONE);
        }

        // Sizes are scaled from a 375-wide design: on a 1080 px screen the background is 1080 /
        // 375 × 632 ≈ 1820 px tall.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int width = DensityUtils.dip2px(activity, 30);
        double imgbgh = (screenWidth / 375.0) * 632.0;
        ViewGroup.LayoutParams params = holder.bgImage.getLayoutParams();
        params.width = screenWidth;
        params.height = (int) imgbgh;
        holder.bgImage.setLayoutParams(params);

        // The card is the screen width minus 30 dp. If that conversion gives 90 px on a 1080 px
        // screen, the card is 990 px wide and 990 / 345 × 355 ≈ 1018 px tall. Its top margin is
        // 1820 / 632 × 207 ≈ 596 px, keeping the card at the same relative spot on the background.
        double cardWidth = screenWidth - width;
        ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) holder.videoCardView.getLayoutParams();
        cardParams.width = (int) cardWidth;
        cardParams.height = (int) ((cardWidth / 345.0) * 355.0);
        cardParams.topMargin = (int) ((imgbgh / 632.0) * 207.0);
        holder.videoCardView.setLayoutParams(cardParams);

        // Each click listener is reattached on every full bind and forwards only when a listener
        // is set.
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homelandClickListener != null) {
                    homelandClickListener.onShareOnClick();
                }
            }
        });

        holder.goHomelandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homelandClickListener != null) {
                    homelandClickListener.onGoHomelandOnClick();
                }
            }
        });

        holder.signInImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homelandClickListener != null) {
                    homelandClickListener.onSignIn();
                }
            }
        });

        holder.messageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homelandClickListener != null) {
                    homelandClickListener.goMessageList();
                }
            }
        });

        // An empty list leaves both the background image and the card untouched. With exactly one
        // entry, the background image is not loaded here and that entry is used only for the card.
        if (backgrounds.size() > 0) {
            if (backgrounds.size() > 1) {
                Glide.with(activity).load(backgrounds.get(0).getImage_url()).skipMemoryCache(false).error(R.mipmap.home_bg_icon).into(holder.bgImage);
            }
            bindBackground(holder, position);
        }
    }

    /**
     * Always one item, which is why messageChanged targets position 0.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setOnMyHomelandOnClick(HomelandClickListener onClickMyHomeland) {
        homelandClickListener = onClickMyHomeland;
    }

    public interface HomelandClickListener {
        void onShareOnClick();

        void onGoHomelandOnClick();

        void onSignIn();

        void goMessageList();
    }

    /**
     * A full rebind of the only item, which runs bindBackground again; for a video background this
     * calls setUp and startVideo on the player anew.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void startVideo() {
        notifyDataSetChanged();
    }

    /**
     * Uses the last background entry. A media_type of "picture" shows a rounded Glide image and
     * hides the player. A media_type of "video" loads the first frame as a rounded thumbnail,
     * hands the player its source, starts playback and hides the image. Any other media_type
     * changes neither view.
     */
    private void bindBackground(ViewHolder holder, int position) {
        HomeConfigBean.BackgroundBean background = backgrounds.get(backgrounds.size() - 1);
        if (background.getMedia_type().equals("picture")) {
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(activity)
                    .load(background.getImage_url())
                    .skipMemoryCache(false)
                    .error(R.drawable.home_video_icon)
                    .apply(options)
                    .transform(new RoundedCorners(10))
                    .into(holder.homeMyImage);
            holder.homeMyImage.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.GONE);
        } else if (background.getMedia_type().equals("video")) {
            String url = background.getImage_url();
            // The proxy URL replaces the raw one for both the thumbnail frame and playback.
            String proxyUrl = ZkApp.getProxy(activity).getProxyUrl(url);
            RequestOptions options = new RequestOptions()
                    .frame(0)
                    .centerCrop();
            Glide.with(activity)
                    .load(proxyUrl)
                    .apply(options)
                    .transform(new RoundedCorners(10))
                    .into(holder.videoView.thumbImageView);
            holder.videoView.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("普清", proxyUrl);
            // The three-slot array holds the label-to-URL map, Boolean.TRUE and an empty HashMap,
            // in the slot order passed to setUp.
            Object[] dataSourceObjects = new Object[3];
            dataSourceObjects[0] = map;
            dataSourceObjects[1] = Boolean.TRUE;
            dataSourceObjects[2] = new HashMap<>();
            holder.videoView.setUp(dataSourceObjects, 0, 0);
            holder.videoView.startVideo();

            // Swallow taps on the video area.
            holder.topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.homeMyImage.setVisibility(View.GONE);
            holder.videoView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds view references looked up once from home_homeland_item, so binds avoid repeated
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView homeMyImage;
        public MyJZVideoPlayer videoView;
        public ImageView shareImage;
        public TextView goHomelandText;
        public ImageView bgImage;
        public ConstraintLayout videoCardView;
        public View topView;
        public ImageView signInImage;
        public LinearLayout statusBarLayout;
        public TextView messageNumText;
        public ImageView messageImage;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoCardView = itemView.findViewById(R.id.video_image_cardview);
            shareImage = itemView.findViewById(R.id.image_share);
            signInImage = itemView.findViewById(R.id.image_sign_in);
            goHomelandText = itemView.findViewById(R.id.tv_go_homeland);
            bgImage = itemView.findViewById(R.id.image_bg);
            homeMyImage = itemView.findViewById(R.id.home_my_image);
            videoView = itemView.findViewById(R.id.video_view);
            topView = itemView.findViewById(R.id.top_view);
            statusBarLayout = itemView.findViewById(R.id.line_status_bar);
            messageNumText = itemView.findViewById(R.id.tv_message_num);
            messageImage = itemView.findViewById(R.id.iv_message);
        }
    }
}
