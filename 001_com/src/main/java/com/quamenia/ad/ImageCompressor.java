package com.quamenia.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks a picked picture before a page uploads it.
 */
public class ImageCompressor {

    /** A JPEG copy of the picture of at most about 500 KB in the cache folder; the picture itself when it cannot be read. */
    public static Uri getCompressUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return uri;
            }
            File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ImageCompressUtils.ImageCompress(bitmap, 500).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return uri;
        }
    }
}
