/*
 * Supplies the Media-specific parts of an image loader: a gray-framed ImageView, Glide loading
 * from each item's src, and a tap handler that opens ViewPhotoActivity over the whole list.
 */
package com.quamenia.ad;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.syvevan.R;
import com.syvevan.entity.Media;
import com.syvevan.ui.activity.ViewPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载
 */
public class MediaImageLoader extends BaseImageLoader<Media> {
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = super.createImageView(context);
        imageView.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_gray_square));
        // The 1 dp inset on each side leaves the gray background showing as a thin border around
        // the loaded picture.
        imageView.setPadding(SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1), SizeUtils.dp2px(1));
        return imageView;
    }

    @Override
    public void openPhotoViewer(Context context, ImageView imageView, int position, List<Media> list) {
        // Paths keep the order of list, so position points at the tapped image.
        ArrayList<String> paths = new ArrayList<>();
        for (Media media : list) {
            paths.add(media.getSrc());
        }

        // The viewer receives every src under photos and the starting index under position.
        Intent intent = new Intent(context, ViewPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("photos", paths);
        context.startActivity(intent);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, Media media) {
        // Glide loads the image asynchronously and ties the request to the lifecycle of context.
        Glide.with(context)
                .load(media.getSrc())
                .into(imageView);
    }
}
