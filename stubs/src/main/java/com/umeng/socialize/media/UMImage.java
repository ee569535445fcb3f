// Stand-in for the Umeng share SDK's image content (from a URL or a bitmap).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class UMImage extends BaseMediaObject {

    final String url;
    final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    /** What a share hands over: the image at its URL, or the bitmap as a PNG with its size. */
    @Override
    public String toString() {
        if (bitmap == null) {
            return "image \"" + url + "\"";
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return "image " + bitmap.getWidth() + "x" + bitmap.getHeight() + " (" + png.size() + " bytes PNG)";
    }
}
