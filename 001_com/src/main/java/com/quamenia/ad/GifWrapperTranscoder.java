/*
 * Turns a GifOrBitmap resource into an ImageDrawable resource. A present bitmap goes to the
 * wrapped bitmap transcoder; otherwise the gif resource is returned unchanged.
 */
package com.quamenia.ad;

import android.graphics.Bitmap;

public final class GifWrapperTranscoder implements Transcoder<GifOrBitmap, ImageDrawable> {
    public final Transcoder<Bitmap, BitmapImageDrawable> transcoder;

    public GifWrapperTranscoder(Transcoder<Bitmap, BitmapImageDrawable> bitmapDrawableResourceTranscoder) {
        this.transcoder = bitmapDrawableResourceTranscoder;
    }

    @Override public final LoadedResource<ImageDrawable> transcode(LoadedResource<GifOrBitmap> toTranscode) {
        GifOrBitmap gifWrapper = toTranscode.get();
        // A bitmap resource, when present, is transcoded; otherwise the gif resource is used as is.
        LoadedResource<ImageDrawable> result = null;
        LoadedResource<Bitmap> bitmapResource = gifWrapper.bitmapResource;
        if (bitmapResource != null) {
            // The cast through the raw LoadedResource type lets a BitmapImageDrawable resource be
            // returned as an ImageDrawable resource; the cast is unchecked.
            result = (LoadedResource<ImageDrawable>) (LoadedResource) transcoder.transcode(bitmapResource);
        } else {
            result = (LoadedResource<ImageDrawable>) (LoadedResource) gifWrapper.gifResource;
        }
        return result;
    }

    /**
     * Returns the same fixed string on every call.
     */
    @Override public final String getId() {
        return "GifBitmapWrapperDrawableTranscoder.com.youku.insightvision.sdk.openadsdk.image.glide.load.resource.transcode";
    }
}
