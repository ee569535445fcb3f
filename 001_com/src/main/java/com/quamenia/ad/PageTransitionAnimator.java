/*
 * Builds a matching enter and exit TranslateAnimation for a direction value. Both use one linear
 * interpolator and the same duration, and fillAfter keeps the view at its end position. Offsets
 * are fractions of the parent's size.
 */
package com.quamenia.ad;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class PageTransitionAnimator implements AnimationPair {

    /**
     * Each array is {fromX, toX, fromY, toY} for the enter animation; UP starts one parent height
     * below and ends at 0.
     */
    private static final float[] UP_OFFSETS = new float[]{0, 0, 1, 0};
    private static final float[] DOWN_OFFSETS = new float[]{0, 0, -1, 0};
    private static final float[] RIGHT_OFFSETS = new float[]{-1, 0, 0, 0};
    private static final float[] LEFT_OFFSETS = new float[]{1, 0, 0, 0};
    private Animation enterAnimation;
    private Animation exitAnimation;

    public PageTransitionAnimator(long duration, com.beizi.ad.internal.animation.g direction) {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        configureEnterAnimation(mapDirectionToOffsets(direction), linearInterpolator, duration);
        configureExitAnimation(mapDirectionToOffsets(direction), linearInterpolator, duration);
    }

    /**
     * Any constant other than the four listed falls back to the UP offsets.
     */
    private float[] mapDirectionToOffsets(com.beizi.ad.internal.animation.g direction) {
        switch (direction) {
            case UP:
                return UP_OFFSETS;
            case DOWN:
                return DOWN_OFFSETS;
            case LEFT:
                return LEFT_OFFSETS;
            case RIGHT:
                return RIGHT_OFFSETS;
            default:
                return UP_OFFSETS;
        }
    }

    private void configureEnterAnimation(float[] offsets, Interpolator interpolator, long duration) {
        enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, offsets[0], Animation.RELATIVE_TO_PARENT, offsets[1],
                Animation.RELATIVE_TO_PARENT, offsets[2], Animation.RELATIVE_TO_PARENT, offsets[3]);
        enterAnimation.setInterpolator(interpolator);
        enterAnimation.setFillAfter(true);
        enterAnimation.setDuration(duration);
    }

    private void configureExitAnimation(float[] offsets, Interpolator interpolator, long duration) {
        // The exit reuses the enter offsets as exit = (o[1], -o[0], o[3], -o[2]). For UP {0,0,1,0}
        // this runs from Y 0 to Y -1, leaving upward while the new page rises. For LEFT {1,0,0,0}
        // it runs from X 0 to X -1.
        exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, offsets[1], Animation.RELATIVE_TO_PARENT, -offsets[0],
                Animation.RELATIVE_TO_PARENT, offsets[3], Animation.RELATIVE_TO_PARENT, -offsets[2]);
        exitAnimation.setFillAfter(true);
        exitAnimation.setDuration(duration);
        exitAnimation.setInterpolator(interpolator);
    }

    @Override
    public Animation getEnterAnimation() {
        return this.enterAnimation;
    }

    @Override
    public Animation getExitAnimation() {
        return this.exitAnimation;
    }
}
