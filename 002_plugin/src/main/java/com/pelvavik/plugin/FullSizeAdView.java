/*
 * Ad view base class that sets its layout params to fill the parent in both dimensions and leaves
 * render empty for subclasses.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * 铺满父布局的广告视图
 */
public abstract class FullSizeAdView extends BaseAdView {

    public FullSizeAdView(@NonNull Context context, AdMaterial material) {
        super(context, material);
        // Set in the constructor, so the params apply before a parent adds the view.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
    }

    /**
     * Does not call super.render.
     */
    @Override
    public void render() {

    }

}
