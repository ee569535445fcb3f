package com.quamenia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {
    /** The bitmap as JPEG bytes, or null without a bitmap. */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Request code of the picture picked from the gallery. */
    public static final int REQUEST_PICK_PHOTO = 4;

    /** Lets the user pick a picture from the gallery; the fragment gets it in onActivityResult. */
    public static void getShareMyPhoto(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /** The picked picture, or null when the pick was cancelled or is another request's result. */
    public static Uri onCutMyPhotoResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return data.getData();
    }
}
