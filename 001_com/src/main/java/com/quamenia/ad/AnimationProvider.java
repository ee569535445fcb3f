package com.quamenia.ad;

import android.view.animation.Animation;

/**
 * Supplies the Animation objects for entering and for leaving.
 */
public interface AnimationProvider {
    Animation getInAnimation();

    Animation getOutAnimation();
}
