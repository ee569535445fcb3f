// Stand-in for Glide's BaseRequestOptions: placeholder, error, transformations and cache flags of a request.
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    protected int placeholderId;
    protected Drawable placeholderDrawable;
    protected int errorId;
    protected Drawable errorDrawable;
    protected boolean skipMemoryCache;
    protected DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    protected long frameMicros = -1;
    protected List<Transformation<?>> transformations = new ArrayList<>();

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return (T) this;
    }

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return (T) this;
    }

    public T error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return (T) this;
    }

    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return (T) this;
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return (T) this;
    }

    /** The video frame to show; the stand-in decodes still images only. */
    public T frame(long frameTimeMicros) {
        frameMicros = frameTimeMicros;
        return (T) this;
    }

    public T centerCrop() {
        return transform(new CenterCrop());
    }

    public T circleCrop() {
        return transform(new CircleCrop());
    }

    /** The stand-in leaves the image's scale to the ImageView. */
    public T centerInside() {
        return (T) this;
    }

    public T dontTransform() {
        transformations = new ArrayList<>();
        return (T) this;
    }

    public T transform(Transformation<?> transformation) {
        transformations = new ArrayList<>();
        add(transformation);
        return (T) this;
    }

    public T transforms(Transformation<?>... transformations) {
        this.transformations = new ArrayList<>();
        for (Transformation<?> t : transformations) {
            add(t);
        }
        return (T) this;
    }

    private void add(Transformation<?> t) {
        if (t instanceof MultiTransformation) {
            transformations.addAll(((MultiTransformation<?>) t).getTransformations());
        } else if (t != null) {
            transformations.add(t);
        }
    }

    /** Copies every option that {@code other} set over this one's. */
    public T apply(BaseRequestOptions<?> other) {
        if (other == null) {
            return (T) this;
        }
        if (other.placeholderId != 0 || other.placeholderDrawable != null) {
            placeholderId = other.placeholderId;
            placeholderDrawable = other.placeholderDrawable;
        }
        if (other.errorId != 0 || other.errorDrawable != null) {
            errorId = other.errorId;
            errorDrawable = other.errorDrawable;
        }
        skipMemoryCache |= other.skipMemoryCache;
        if (other.diskCacheStrategy != DiskCacheStrategy.AUTOMATIC) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.frameMicros >= 0) {
            frameMicros = other.frameMicros;
        }
        if (!other.transformations.isEmpty()) {
            transformations = new ArrayList<>(other.transformations);
        }
        return (T) this;
    }

    @Override
    public T clone() {
        try {
            T copy = (T) super.clone();
            copy.transformations = new ArrayList<>(transformations);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public List<Transformation<?>> getTransformations() {
        return transformations;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public int getErrorId() {
        return errorId;
    }

    public Drawable getErrorPlaceholder() {
        return errorDrawable;
    }
}
