package com.quamenia.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * QR images with the app's logo in their middle.
 */
public class QRCodeUtils2 {

    /** A width x height code of content; the logo, when given, covers the middle fifth. */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Bitmap code = Bitmap.createScaledBitmap(QRCodeEncoder.syncEncodeQRCode(content, Math.max(width, height)),
                width, height, false);
        if (logo == null) {
            return code;
        }
        Bitmap result = code.copy(Bitmap.Config.ARGB_8888, true);
        int w = width / 5;
        int h = height / 5;
        new Canvas(result).drawBitmap(logo, null,
                new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
        return result;
    }
}
