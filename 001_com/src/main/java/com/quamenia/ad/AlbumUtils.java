package com.quamenia.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves pictures to the phone's photo album.
 */
public final class AlbumUtils {

    private AlbumUtils() {
    }

    /**
     * Inserts the bitmap as a new album image; the Uri text of the image, or null when the album
     * refused it.
     */
    public static String saveImageToAlbum(Context context, Bitmap bitmap) {
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "share_" + System.currentTimeMillis(), null);
    }
}
