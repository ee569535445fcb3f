/*
 * Callback receiving the tapped ImageView and the tap's x and y coordinates.
 */
package com.quamenia.ad;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView imageView, float x, float y);
}
