/*
 * Shrinks an image read from an InputStreamSource and writes the result to a file. The constructor
 * decodes only the bounds to record the pixel size. compress() then asks computeSampleSize for a
 * reduction factor, decodes the image at that size and rotates JPEGs by their orientation. It
 * re-encodes the image as PNG or JPEG at quality 60 and writes the bytes to the output file.
 */
package com.quamenia.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Checker;

public class ImageCompressor2 {
    private InputStreamSource source;
    private File outputFile;
    private int width;  // 原始宽度
    private int height; // 原始高度
    private boolean pngFormat;

    public ImageCompressor2(InputStreamSource source, File output, boolean pngFormat) throws IOException {
        this.outputFile = output;
        this.source = source;
        this.pngFormat = pngFormat;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight, so the size is
        // known without allocating pixels.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeStream(source.open(), null, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    /**
     * Rounds odd sides up to even and stores them back, then picks the sample size from the
     * short-to-long ratio and the long side. Example: 3000x4000 gives ratio 0.75 and long side
     * 4000, so 2. 1080x2400 gives ratio 0.45, so ceil(2400 / (1280 / 0.45)) = ceil(0.84) = 1.
     * 1080x2000 gives ratio 0.54, so 2000 / 1280 = 1.
     */
    private int computeSampleSize() {
        int width = this.width;
        if(width % 2 == 1) width += 1;
        this.width = width;
        int height = this.height;
        if(height % 2 == 1) height += 1;
        this.height = height;
        int max = Math.max(width, height);
        float scale = Math.min(this.width, this.height) / (float)max;
        if(scale <= 1.0F && scale > 0.5625F) {
            if(max < 1664) {
                return 1;
            } else if(max < 4990) {
                return 2;
            } else if(max > 4990 && max < 10240) {
                return 4;
            } else {
                return max / 1280 == 0 ? 1 : max / 1280;
            }
        } else if((double)scale <= 0.5625D && (double)scale > 0.5D) {
            return max / 1280 == 0 ? 1 : max / 1280;
        } else {
            return (int)Math.ceil((double)max / (1280.0D / (double)scale));
        }
    }

    private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float)degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSampleSize();
        // source.open() is called for each read: once to decode, once to test for JPEG and once to
        // read the orientation.
        Bitmap tagBitmap = BitmapFactory.decodeStream(source.open(), null, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Checker checker = Checker.SINGLE;
        if (checker.isJPG(source.open())) {
            tagBitmap = rotateBitmap(tagBitmap, checker.getOrientation(source.open()));
        }
        Bitmap.CompressFormat format;
        if(pngFormat) {
            format = Bitmap.CompressFormat.PNG;
        } else {
            format = Bitmap.CompressFormat.JPEG;
        }
        // Quality 60 matters only for JPEG, since PNG is lossless and ignores it.
        tagBitmap.compress(format, 60, stream);
        // The encoded bytes are already in the stream, so the bitmap's pixels can be freed before
        // the file is written.
        tagBitmap.recycle();
        FileOutputStream fos = new FileOutputStream(outputFile);
        fos.write(stream.toByteArray());
        fos.flush();
        fos.close();
        stream.close();
        return outputFile;
    }
}
