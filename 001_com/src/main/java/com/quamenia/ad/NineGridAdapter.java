package com.quamenia.ad;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvevan.ui.activity.ViewPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Images given by their addresses; a tap opens them in the photo viewer.
 */
public class NineGridAdapter extends BaseImageLoader<String> {

    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void openPhotoViewer(Context context, ImageView imageView, int index, List<String> list) {
        Intent intent = new Intent(context, ViewPhotoActivity.class);
        intent.putExtra("position", index);
        intent.putStringArrayListExtra("photos", new ArrayList<>(list));
        context.startActivity(intent);
    }
}
