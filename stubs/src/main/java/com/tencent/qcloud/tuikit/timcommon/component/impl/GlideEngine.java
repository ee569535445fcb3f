// Stand-in for the chat kit's image loader: hands on to Glide with rounded corners.
package com.tencent.qcloud.tuikit.timcommon.component.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideEngine {

    private GlideEngine() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void loadCornerImageWithoutPlaceHolder(ImageView imageView, String filePath, RequestListener listener, float radius) {
        Glide.with(imageView.getContext())
                .load(filePath)
                .apply(new RequestOptions().transform(new RoundedCorners((int) radius)))
                .listener(listener)
                .into(imageView);
    }
}
