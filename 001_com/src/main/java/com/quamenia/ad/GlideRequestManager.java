/*
 * Narrows Glide's RequestManager so every request builder it returns is typed as
 * GlideRequestBuilder and its default options are GlideRequestOptions. The as override is the one
 * place that creates builders. The casts in the other overrides hold because Glide's own as, load
 * and download methods build their requests through as. The listener and option methods return
 * this class, so callers can keep chaining without casting back.
 */
package com.quamenia.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Creating builders only here is what lets every typed override below safely cast its
     * superclass result.
     */
    @SuppressWarnings("rawtypes")
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // The new builder shares this manager's Glide instance and context.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The superclass builds this through as(Bitmap.class) and applies bitmap options, so the
        // object is already a GlideRequestBuilder.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Every load overload goes through asDrawable in the superclass, which is why each result is
     * typed as a Drawable builder.
     */
    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    /**
     * The URL overload is deprecated upstream and is overridden only to keep the narrowed return
     * type.
     */
    @CheckResult
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public GlideRequestBuilder<Drawable> load(@Nullable URL url) {
        return (GlideRequestBuilder<Drawable>) super.load(url);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        // The superclass returns this manager, so the cast holds and chaining keeps the subclass
        // type.
        return (GlideRequestManager) super.addDefaultRequestListener(listener);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already of the generated type are stored unchanged.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            // Plain RequestOptions are copied onto a fresh GlideRequestOptions, so the stored
            // defaults always use the generated subclass.
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    @Override
    @NonNull
    public synchronized GlideRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<File> download(@Nullable Object model) {
        // The download methods yield File builders, because the superclass routes them through
        // as(File.class).
        return (GlideRequestBuilder<File>) super.download(model);
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder<File>) super.downloadOnly();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }
}
