package com.syvevan.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Map;

/**
 * A small video player for the home cards: the first frame as a picture until the video plays.
 * setUp takes {addresses by quality, loop, headers}, the index of the quality to play and the
 * screen mode.
 */
public class MyJZVideoPlayer extends FrameLayout {
    public final ImageView thumbImageView;
    private final VideoView videoView;
    private String url;
    private boolean loop;

    public MyJZVideoPlayer(Context context) {
        this(context, null);
    }

    public MyJZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView = new ImageView(context);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unchecked")
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen) {
        ArrayList<String> urls = new ArrayList<>(((Map<String, String>) dataSourceObjects[0]).values());
        url = urls.isEmpty() ? null : urls.get(Math.min(defaultUrlMapIndex, urls.size() - 1));
        loop = dataSourceObjects.length > 1 && Boolean.TRUE.equals(dataSourceObjects[1]);
    }

    public void startVideo() {
        if (url == null) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnPreparedListener(player -> {
            player.setLooping(loop);
            thumbImageView.setVisibility(GONE);
        });
        videoView.start();
    }
}
