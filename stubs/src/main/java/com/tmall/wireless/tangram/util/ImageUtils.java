// Stand-in for Tangram's ImageUtils: loads an image URL through the setter given to TangramBuilder.init.
package com.tmall.wireless.tangram.util;

import android.widget.ImageView;

public final class ImageUtils {
    static IInnerImageSetter sImageSetter;

    private ImageUtils() {
    }

    public static void setImageSetter(IInnerImageSetter setter) {
        sImageSetter = setter;
    }

    public static <IMAGE extends ImageView> void doLoadImageUrl(IMAGE view, String url) {
        if (sImageSetter != null && view != null) {
            sImageSetter.doLoadImageUrl(view, url);
        }
    }
}
