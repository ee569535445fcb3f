/*
 * Renders an ad as a root frame sized to the real width and height. One material view is centered
 * inside it, or a fallback view when the material view cannot be built.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 素材物料
 */
public class MaterialAdView extends BaseAdView {

    public MaterialAdView(@NonNull Context context, AdMaterial adMaterial) {
        super(context, adMaterial);
    }

    @Override
    public void render() {
        super.render();

        FrameLayout rootView = AdHelper.createRootLayout(getContext(), getRealWidth(), getRealHeight());
        addView(rootView);
        setRootContent(rootView);// 创建外层的布局

        View childView = AdHelper.createMaterialView(getContext(), getAdCommonMaterial(), getRealWidth(), getRealHeight());// 优先使用
        // A null from createMaterialView selects the fallback view. If both are null, the root
        // frame stays empty.
        if (childView == null){
            childView = AdHelper.createFallbackView(getContext(), getAdCommonMaterial(), getRealWidth(), getRealHeight());
        }
        if (childView != null){
            // The child takes the same real size as the root and is centered in it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getRealWidth(), getRealHeight());
            params.gravity = Gravity.CENTER;
            childView.setLayoutParams(params);
            rootView.addView(childView);
        }
    }
}
