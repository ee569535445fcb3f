/*
 * Builds an image ad card on top of the base render. It adds an outer vertical container whose
 * height is 60% of the real width, and inside it an image frame at 80% of that height. The frame
 * holds a media frame or, if there is none, a plain image view, then an optional background, and
 * last a transparent overlay registered as a click target.
 */
package com.pelvavik.plugin;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * ImageCardRender 渲染图片广告
 */
public class ImageCardRenderer extends BaseCardRenderer {
    public ImageCardRenderer(@NonNull Context context, AdMaterial advertInfo) {
        super(context, advertInfo);
    }

    @Override
    public void render() {
        super.render();

        // Example with a real width of 500: the container height is 300, then layH_ becomes 240
        // for the image frame, leaving 60 px of the container below the image. Each int cast
        // truncates.
        int layH_ = (int) (getRealWidth() * 0.6f);

        // The outer height must be saved before layH_ is shrunk on the next line, or the container
        // would take the smaller image height.
        int layH = layH_;

        layH_ = (int) (layH_ * 0.8f);

        LinearLayout container = DisplayUtils.createLinearContainer(getContext(), getRealWidth(), layH);
        container.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getRealWidth(), layH);
        lp.gravity = Gravity.CENTER;
        addView(container, lp);
        setRootContent(container);


        FrameLayout img = DisplayUtils.createFrameContainer(getContext(), getRealWidth(), layH_);

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(getRealWidth(), layH_);
        lp1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        container.addView(img, lp1);

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.CENTER;

        // The media frame is preferred and the image view is only a fallback. If both factories
        // return null, the frame stays empty but still gets its background and overlay.
        FrameLayout mediaFrame = DisplayUtils.createMediaFrame(getContext(), getAdCommonMaterial(), getRealWidth(), layH_);

        if (mediaFrame != null) {
            img.addView(mediaFrame, lp2);
        } else {
            ImageView iv = DisplayUtils.createImageView(getContext(), getAdCommonMaterial(), getRealWidth(), layH_);
            if (iv != null) {
                img.addView(iv, lp2);
            }
        }

        // The primary background wins when both are set. The two branches differ in the final
        // boolean passed to BackgroundApplier.
        if (!TextUtils.isEmpty(getAdCommonMaterial().getPrimaryBackground())) {
            BackgroundApplier applyer = new BackgroundApplier(getContext(), getRealWidth(), layH_, getAdCommonMaterial().getPrimaryBackground(), true);
            applyer.setBackgroundToView(img);
        } else if (!TextUtils.isEmpty(getAdCommonMaterial().getSecondaryBackground())) {
            BackgroundApplier applyer = new BackgroundApplier(getContext(), getRealWidth(), layH_, getAdCommonMaterial().getSecondaryBackground(), false);
            applyer.setBackgroundToView(img);
        }

        // Added last so it sits above the media in drawing order and covers the whole image frame,
        // making that whole area a click target through clickViews.
        FrameLayout overlay = new FrameLayout(getContext());
        img.addView(overlay, lp2);
        if (!clickViews.contains(overlay)) {
            clickViews.add(overlay);
        }
    }
}
