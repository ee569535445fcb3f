/*
 * Builds an enter/exit animation pair for a view. Entering is a plain fade-in. Exiting is a slide
 * in one of four directions that runs alongside a fade-out. The constructor builds both animations
 * once, with the same duration and one shared accelerate interpolator, and the getters hand back
 * those same instances.
 */
package com.quamenia.ad;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import com.beizi.ad.internal.animation.g;

public class SlideFadeAnimation implements AnimationPair {

    /**
     * Values are fromX, toX, fromY, toY as fractions of the parent's size. For example, {0, 0, 0,
     * -1} moves the view up by one full parent height.
     */
    private final static float[] upDeltas = new float[] { 0f, 0f, 0f, -1f };
    private final static float[] downDeltas = new float[] { 0f, 0f, 0f, 1f };
    private final static float[] rightDeltas = new float[] { 0f, 1f, 0f, 0f };
    private final static float[] leftDeltas = new float[] { 0f, -1f, 0f, 0f };

    private Animation enterAnimation;
    private Animation exitAnimation;

    /**
     * A null slideDirection throws NullPointerException in the switch, because Java cannot switch
     * on a null enum.
     */
    public SlideFadeAnimation(long duration, g slideDirection) {
        Interpolator interpolator = new AccelerateInterpolator();

        initFadeIn(interpolator, duration);
        initExitAnimation(getDirectionDeltas(slideDirection), interpolator, duration);
    }

    private void initFadeIn(Interpolator interpolator, long duration) {
        enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(duration);
        enterAnimation.setInterpolator(interpolator);
    }

    private void initExitAnimation(float[] deltas, Interpolator interpolator, long duration) {
        Animation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, deltas[0], Animation.RELATIVE_TO_PARENT, deltas[1], Animation.RELATIVE_TO_PARENT,
                deltas[2], Animation.RELATIVE_TO_PARENT, deltas[3]);
        slideAnimation.setInterpolator(interpolator);
        slideAnimation.setDuration(duration);

        Animation fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(duration);
        fadeAnimation.setInterpolator(interpolator);

        // Passing false lets each child keep its own interpolator. Neither child has a start
        // offset, so the slide and the fade run at the same time.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(slideAnimation);
        animationSet.addAnimation(fadeAnimation);
        exitAnimation = animationSet;
    }

    /**
     * Returns the shared static arrays, not copies, so callers must not modify them. Any value
     * other than the four handled constants falls back to the upward deltas.
     */
    private float[] getDirectionDeltas(g direction) {
        switch (direction) {
            case UP:
                return upDeltas;
            case DOWN:
                return downDeltas;
            case RIGHT:
                return rightDeltas;
            case LEFT:
                return leftDeltas;
        }
        // Fallback
        return upDeltas;
    }

    /**
     * Returns the same instance on every call. The animation is not rebuilt per view.
     */
    @Override
    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    @Override
    public Animation getExitAnimation() {
        return exitAnimation;
    }
}
