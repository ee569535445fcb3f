// Stand-in for Glide's BitmapTransformation: a transformation that turns one bitmap into another.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    private static final BitmapPool POOL = new BitmapPool() {
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
        }

        @Override
        public void put(Bitmap bitmap) {
        }
    };

    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    /** Runs this transformation; the loader calls it with the target's size. */
    public final Bitmap transformBitmap(Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap out = transform(POOL, toTransform, outWidth, outHeight);
        return out == null ? toTransform : out;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes());
    }
}
