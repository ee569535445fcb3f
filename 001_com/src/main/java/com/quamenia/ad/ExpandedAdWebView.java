/*
 * Subclasses the SDK web view so that every call to D() runs the superclass D() first and then
 * calls a() on the listener given at construction, while the constructor also sets F from an enum
 * ordinal.
 */
package com.quamenia.ad;

import android.graphics.Canvas;

import com.beizi.ad.internal.view.AdViewImpl;
import com.beizi.ad.internal.view.AdWebView;

public class ExpandedAdWebView extends AdWebView {
    public com.beizi.ad.internal.view.f listener;

    public ExpandedAdWebView(AdViewImpl impl, com.beizi.ad.internal.view.f listener) {
        super(impl);
        // start in the expanding state
        F = com.beizi.ad.internal.view.f.a_5[com.beizi.ad.internal.view.f.b.STARTING_EXPANDED.ordinal()];
        this.listener = listener;
    }

    @Override
    public void D() {
        super.D();
        this.listener.a();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
