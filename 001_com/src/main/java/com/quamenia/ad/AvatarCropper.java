package com.quamenia.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes a picture with the camera or picks one from the gallery, crops it and hands the cropped
 * file's Uri to the screen's onActivityResult callback. Avatar crops are square (the centre of the
 * picture); photo crops keep the whole picture. Both are scaled to at most 800 pixels a side and
 * written as JPEG into the app's cache. The flag given when starting (or the default request
 * code) comes back with the result.
 */
public final class AvatarCropper {

    public interface Callback {
        void handleCropResult(Uri uri, int flag);

        void handleCropError(Intent data);
    }

    public interface CropCallback extends Callback {
    }

    private static final int AVATAR_CAMERA = 3101;
    private static final int AVATAR_GALLERY = 3102;
    private static final int PHOTO_CAMERA = 3103;
    private static final int PHOTO_GALLERY = 3104;
    private static final int MAX_SIDE = 800;

    /** Requests started and not yet answered: request code to {camera file or null, square}. */
    private static final Map<Integer, Object[]> PENDING = new HashMap<>();

    private AvatarCropper() {
    }

    public static void cropAvatarFromCamera(Activity activity) {
        cropAvatarFromCamera(activity, AVATAR_CAMERA);
    }

    public static void cropAvatarFromCamera(Activity activity, int flag) {
        camera(activity, flag, true);
    }

    public static void cropAvatarFromGallery(Activity activity) {
        cropAvatarFromGallery(activity, AVATAR_GALLERY);
    }

    public static void cropAvatarFromGallery(Activity activity, int flag) {
        gallery(activity, flag, true);
    }

    public static void cropFromCamera(Activity activity) {
        camera(activity, PHOTO_CAMERA, false);
    }

    public static void cropFromGallery(Activity activity) {
        gallery(activity, PHOTO_GALLERY, false);
    }

    private static void camera(Activity activity, int requestCode, boolean square) {
        File picture = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                "camera_" + System.currentTimeMillis() + ".jpg");
        PENDING.put(requestCode, new Object[]{picture, square});
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
        activity.startActivityForResult(intent, requestCode);
    }

    private static void gallery(Activity activity, int requestCode, boolean square) {
        PENDING.put(requestCode, new Object[]{null, square});
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Handles the answer to a request this class started; other requests are left alone. A
     * cancelled request reports nothing; a picture that can't be read reports an error.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callback callback) {
        Object[] pending = PENDING.remove(requestCode);
        if (pending == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap picture = null;
        if (pending[0] != null) {
            picture = BitmapFactory.decodeFile(((File) pending[0]).getPath());
        } else if (data != null && data.getData() != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                picture = null;
            }
        }
        if (picture == null) {
            callback.handleCropError(data);
            return;
        }
        File out = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            crop(picture, (Boolean) pending[1]).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            callback.handleCropError(data);
            return;
        }
        callback.handleCropResult(Uri.fromFile(out), requestCode);
    }

    private static Bitmap crop(Bitmap picture, boolean square) {
        int w = picture.getWidth();
        int h = picture.getHeight();
        if (square) {
            int side = Math.min(w, h);
            picture = Bitmap.createBitmap(picture, (w - side) / 2, (h - side) / 2, side, side);
            w = side;
            h = side;
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(w, h));
        if (scale < 1f) {
            picture = Bitmap.createScaledBitmap(picture, Math.round(w * scale), Math.round(h * scale), true);
        }
        return picture;
    }
}
