package com.quamenia.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes a photo or picks one from the gallery, crops it (avatars to a centred square) and hands the
 * cropped JPEG in the app's cache to the caller's onActivityResult.
 */
public class AvatarCropper {
    private static final int CAMERA_REQUEST_CODE = 6001;
    private static final int GALLERY_REQUEST_CODE = 6002;
    private static final int CAMERA_PHOTO_REQUEST_CODE = 6003;
    private static final int GALLERY_PHOTO_REQUEST_CODE = 6004;
    /** Request codes in flight: {from the camera, square crop}. */
    private static final Map<Integer, boolean[]> pending = new HashMap<>();

    public interface Callback {
        void handleCropResult(Uri uri, int requestCode);

        void handleCropError(Intent data);
    }

    public interface CropCallback extends Callback {
    }

    public static void cropAvatarFromCamera(Activity activity) {
        cropAvatarFromCamera(activity, CAMERA_REQUEST_CODE);
    }

    public static void cropAvatarFromCamera(Activity activity, int requestCode) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode, true, true);
    }

    public static void cropAvatarFromGallery(Activity activity) {
        cropAvatarFromGallery(activity, GALLERY_REQUEST_CODE);
    }

    public static void cropAvatarFromGallery(Activity activity, int requestCode) {
        start(activity, new Intent(Intent.ACTION_PICK).setType("image/*"), requestCode, false, true);
    }

    public static void cropFromCamera(Activity activity) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_PHOTO_REQUEST_CODE, true, false);
    }

    public static void cropFromGallery(Activity activity) {
        start(activity, new Intent(Intent.ACTION_PICK).setType("image/*"), GALLERY_PHOTO_REQUEST_CODE, false, false);
    }

    private static void start(Activity activity, Intent intent, int requestCode, boolean camera, boolean square) {
        pending.put(requestCode, new boolean[]{camera, square});
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Answers only the request codes started here; a cancelled pick is dropped without a callback.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callback callback) {
        boolean[] kind = pending.remove(requestCode);
        if (kind == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            Bitmap bitmap;
            if (kind[0]) {
                Bundle extras = data.getExtras();
                bitmap = (Bitmap) extras.get("data");
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            if (kind[1]) {
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            callback.handleCropResult(Uri.fromFile(file), requestCode);
        } catch (Exception e) {
            callback.handleCropError(data);
        }
    }
}
