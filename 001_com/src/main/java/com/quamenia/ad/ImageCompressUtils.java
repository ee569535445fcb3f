/*
 * Shrinks a bitmap toward a target size in kilobytes. ImageCompress measures the bitmap's JPEG
 * encoding at full quality and, if it is too large, scales both sides through zoomImage, which
 * builds a scaled copy with a Matrix.
 */
package com.quamenia.ad;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class ImageCompressUtils {

    /**
     * 压缩图片
     */
    public static Bitmap ImageCompress(Bitmap bitmap, double kb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;         //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Integer division truncates to whole kilobytes before widening to double, so 1535 bytes
        // counts as 1.
        double size = baos.toByteArray().length / 1024;
        if (size > kb) {  //判断图片是否大于kb,大于则缩放
            // Area grows with the square of the side length, so dividing each side by sqrt(rate)
            // cuts the pixel count by rate. For example, 400 KB against a kb of 100 gives rate 4,
            // which halves the width and height.
            double rate = size / kb;//计算图片缩放的比例
            //开根号，减少边的缩放幅度
            bitmap = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(rate), bitmap.getHeight() / Math.sqrt(rate));//缩放图片
        }
        // If no scaling was needed, the same instance comes back; the encoded bytes are used only
        // for measuring.
        return bitmap;
    }


    /**
     * 缩放图片
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // The final true enables filtering while scaling.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }
}
