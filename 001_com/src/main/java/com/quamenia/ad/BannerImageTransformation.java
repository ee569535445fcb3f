package com.quamenia.ad;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Cuts the middle of the picture to the banner's proportions.
 */
public class BannerImageTransformation extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (outWidth <= 0 || outHeight <= 0) {
            return toTransform;
        }
        int width = toTransform.getWidth();
        int height = Math.min(toTransform.getHeight(), width * outHeight / outWidth);
        if (height <= 0) {
            return toTransform;
        }
        return Bitmap.createBitmap(toTransform, 0, (toTransform.getHeight() - height) / 2, width, height);
    }
}
