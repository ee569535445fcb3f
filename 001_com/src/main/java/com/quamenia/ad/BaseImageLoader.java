package com.quamenia.ad;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Makes and fills the image views of a NineGridImageView, and opens a tapped image.
 */
public abstract class BaseImageLoader<T> {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void loadImage(Context context, ImageView imageView, T t);

    public void openPhotoViewer(Context context, ImageView imageView, int index, List<T> list) {
    }
}
