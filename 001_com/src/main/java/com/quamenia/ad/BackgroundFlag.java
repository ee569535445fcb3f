/*
 * Mutable boolean holder for a background state, set in the constructor and then read or changed.
 */
package com.quamenia.ad;

public class BackgroundFlag {
    private boolean background;
    public BackgroundFlag(boolean isBackground) {
        background = isBackground;
    }

    public boolean isBackground() {
        return background;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }
}
