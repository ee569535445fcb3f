package com.quamenia.ad;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saving a QR image to the album and sharing it through the system share sheet. The shared copy
 * is a file in the app's cache, deleted when the share sheet returns (request code 1).
 */
public class ImageShareUtils {
    public static final int REQUEST_SHARE = 1;
    private static final String SHARE_FILE = "share_qrcode.png";

    public static void saveImageToAlbum(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            ToastUtils2.showMessage("保存失败");
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils2.showMessage("已保存到相册");
        } catch (IOException e) {
            ToastUtils2.showMessage("保存失败");
        }
    }

    public static void shareQRCode(Activity activity, Bitmap bitmap) {
        File file = new File(activity.getCacheDir(), SHARE_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils2.showMessage("分享失败");
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, "分享二维码"), REQUEST_SHARE);
    }

    public static void deleteShareImageFile(Context context) {
        File file = new File(context.getCacheDir(), SHARE_FILE);
        if (file.exists()) {
            file.delete();
        }
    }
}
