// Stand-in for Glide's CenterCrop: scales a bitmap to fill the size and crops the overflow.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class CenterCrop extends BitmapTransformation {
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap in, int outWidth, int outHeight) {
        if (in.getWidth() == outWidth && in.getHeight() == outHeight) {
            return in;
        }
        float scale = Math.max(outWidth / (float) in.getWidth(), outHeight / (float) in.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((outWidth - in.getWidth() * scale) / 2f, (outHeight - in.getHeight() * scale) / 2f);
        Bitmap out = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(in, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
