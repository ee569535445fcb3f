/*
 * Callback that binds an ad view with a list of views, and unbinds it later.
 */
package com.pelvavik.plugin;

import android.view.View;

import java.util.List;

public interface AdCallback {

    void unbind();

    void bind(AdView adView, List<View> list);
}
