/*
 * Shows one vlayout item for the home screen's family entry: a card sized by the media type of the
 * last entry in backgrounds, either a clickable picture or an autoplaying video, and an animated
 * GIF icon at fixed margins. onBindViewHolder sizes the card and the icon, then bindBackground
 * loads the picture, or the video through a proxy URL. Taps on the picture, or on the overlay view
 * above the video, go to the HomelandClickListener. startVideo forces a rebind only when the last
 * background is a video, and that rebind sets up and starts the player again.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class GoFamilyAdapter extends DelegateAdapter.Adapter<GoFamilyAdapter.ViewHolder> {
    private Activity activity;
    private LayoutHelper layoutHelper;
    private HomelandClickListener homelandClickListener;
    /**
     * Only the last element is read, and only its media type and URL; earlier entries have no
     * effect. The list is kept by reference.
     */
    public List<HomeConfigBean.BackgroundBean> backgrounds;

    public GoFamilyAdapter(Activity activity, LayoutHelper layoutHelper, List<HomeConfigBean.BackgroundBean> backgrounds) {
        this.activity = activity;
        this.layoutHelper = layoutHelper;
        this.backgrounds = backgrounds;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    public void setOnMyHomelandOnClick(HomelandClickListener onClickMyHomeland) {
        this.homelandClickListener = onClickMyHomeland;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout cardView;
        public ImageView goFamilyImage;
        public ImageView goFamilyIcon;
        public MyJZVideoPlayer videoPlayer;
        public View topView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.video_image_cardview);
            this.goFamilyImage = itemView.findViewById(R.id.go_family);
            this.goFamilyIcon = itemView.findViewById(R.id.go_family_icon);
            this.videoPlayer = itemView.findViewById(R.id.video_view);
            this.topView = itemView.findViewById(R.id.top_view);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_family_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Width comes from the activity's default display, so the card scales with the screen
        // rather than with the parent view.
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int screenWidth = dm.widthPixels;
        //间隔
        int divide = DensityUtils.dip2px(activity, 30f);
        // With no backgrounds the bind stops here, so the card size, click listeners and icon are
        // left untouched.
        if (this.backgrounds.size() == 0) {
            return;
        }
        // getMedia_type must not be null here, because equals is called on it.
        if (this.backgrounds.get(this.backgrounds.size() - 1).getMedia_type().equals("video")) {//视频

            ConstraintLayout.LayoutParams videoLinearParams = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
            double widthValue = screenWidth;
            videoLinearParams.width = (int) widthValue;
            // Video cards span the full width at a 690:380 ratio; for example, a 1080-pixel screen
            // gives 1080 / 690 * 380 = 594.78, truncated to 594 pixels high.
            double voidParentHeight = widthValue / 690.0;
            //高的尺寸
            double voidHeight = voidParentHeight * 380.0;
            videoLinearParams.height = (int) (voidHeight);
            holder.cardView.setLayoutParams(videoLinearParams);

        } else {
            ConstraintLayout.LayoutParams linearParams = (ConstraintLayout.LayoutParams) holder.cardView.getLayoutParams();
            double widthValue = screenWidth - divide;
            linearParams.width = (int) widthValue;
            // Picture cards are narrowed by divide and keep a 345:218 ratio; for example, with a
            // 1080 width and a divide of 90, the card is 990 wide and 990 / 345 * 218 = 625.57, so
            // 625 high.
            double voidParentHeight = widthValue / 345.0;
            //高的尺寸
            double voidHeight = voidParentHeight * 218.0;
            linearParams.height = (int) (voidHeight);
            holder.cardView.setLayoutParams(linearParams);
        }
        holder.goFamilyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homelandClickListener != null) {
                    homelandClickListener.onGoHomelandOnClick();
                }
            }
        });
        //左边间距
        int leftMargin = DensityUtils.dip2px(activity, 50f);
        //底边间距
        int bootomMargin = DensityUtils.dip2px(activity, 20f);
        int screenHeight = DensityUtils.dip2px(activity, 100f);
        ConstraintLayout.LayoutParams iconLayoutParams = (ConstraintLayout.LayoutParams) holder.goFamilyIcon.getLayoutParams();
        // The icon's width takes the converted 100 value and its height reuses divide, the
        // converted 30 value, so the icon is wider than it is tall.
        iconLayoutParams.width = screenHeight;
        iconLayoutParams.height = divide;
        iconLayoutParams.bottomMargin = bootomMargin;
        iconLayoutParams.leftMargin = leftMargin;
        holder.goFamilyIcon.setLayoutParams(iconLayoutParams);
        // DiskCacheStrategy.ALL keeps the GIF in Glide's disk cache for later binds.
        Glide.with(activity).load(R.drawable.go_game_gif).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.goFamilyIcon);
        //获取的x y 坐标是android的坐标系 从左上方为0 ，0 开始计算
        int[] location = new int[2];
        // The coordinates are only logged; nothing else reads x or y.
        holder.goFamilyIcon.getLocationOnScreen(location); // 获取在整个屏幕内的绝对坐标
        int x = location[0]; // 得到控件的坐标
        int y = location[1];
        Log.i("go_family_icon-->x", "" + x);
        Log.i("go_family_icon-->y", "" + y);
        if (backgrounds.size() > 0) {
            int viewType = backgrounds.size();
            bindBackground(holder, position);
        }

    }

    /**
     * Reads the last background entry and shows either the picture view or the video player while
     * hiding the other. A media type other than "picture" or "video" leaves both visibilities as
     * they were.
     */
    private void bindBackground(ViewHolder holder, int position) {
        List<HomeConfigBean.BackgroundBean> backs = backgrounds;
        HomeConfigBean.BackgroundBean backgroundBeanData = backs.get(backs.size() - 1);
        if (backgroundBeanData.getMedia_type().equals("picture")) {
            //圆角
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10));
            Glide.with(activity).load(backgroundBeanData.getImage_url()).skipMemoryCache(false)  .error(R.mipmap.go_family_icon).apply(requestOptions).transform(new RoundedCorners(10)).into(holder.goFamilyImage);
            holder.goFamilyImage.setVisibility(View.VISIBLE);
            holder.videoPlayer.setVisibility(View.GONE);
        } else if (backgroundBeanData.getMedia_type().equals("video")) {
            String bigVideoUrl = backgroundBeanData.getImage_url();
            // The proxy URL is used both for the thumbnail and for playback; the original URL is
            // not loaded directly.
            String smallVideoUrl = ZkApp.getProxy(activity).getProxyUrl(bigVideoUrl);
            // frame(0) asks Glide for the video's first frame as the thumbnail, which is cropped
            // to fill and then rounded.
            Glide.with(activity).load(smallVideoUrl).apply(new RequestOptions().frame(0).centerCrop()).transform(new RoundedCorners(10)).into(holder.videoPlayer.thumbImageView);
            holder.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸铺满
            // LinkedHashMap keeps insertion order for the label-to-URL entries handed to the
            // player; here it holds a single entry.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();//分辨率地址
            map.put("普清", smallVideoUrl);
            Object[] objects = new Object[3];
            objects[0] = map;
            objects[1] = true;
            objects[2] = new HashMap<String, String>();
            // setUp receives the three-element array built above with 0 for both trailing
            // arguments, and playback starts at once on every bind.
            holder.videoPlayer.setUp(objects, 0, 0);
            holder.videoPlayer.startVideo();
            // Video taps are caught by the overlay view rather than the player and go to the same
            // listener as picture taps.
            holder.topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homelandClickListener != null) {
                        homelandClickListener.onGoHomelandOnClick();
                    }
                }
            });
            holder.goFamilyImage.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public interface HomelandClickListener {
        void onGoHomelandOnClick();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void startVideo() {
        // The size is checked first so that an empty list never reaches get(size - 1).
        if (this.backgrounds.size() > 0) {
            if (this.backgrounds.get(this.backgrounds.size() - 1).getMedia_type().equals("video")) {
                this.notifyDataSetChanged();
            }
        }
    }
}
