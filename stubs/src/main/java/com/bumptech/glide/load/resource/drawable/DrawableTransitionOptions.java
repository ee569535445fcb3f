// Stand-in for Glide's DrawableTransitionOptions: cross-fade options (the image is set without animating).
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    private int crossFadeMillis;

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions().crossFade();
    }

    public DrawableTransitionOptions crossFade() {
        return crossFade(300);
    }

    public DrawableTransitionOptions crossFade(int duration) {
        crossFadeMillis = duration;
        return this;
    }

    public int getCrossFadeMillis() {
        return crossFadeMillis;
    }
}
