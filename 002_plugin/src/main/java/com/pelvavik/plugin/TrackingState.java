/*
 * Holds the touch-down and touch-up coordinates and times for one click, along with an allowed
 * bounding box. isValidClick accepts the click only when every value has been set and both points
 * fall inside that box.
 */
package com.pelvavik.plugin;

public class TrackingState {

    public long downTime;
    public long upTime;

    /**
     * -999 marks an unset value; being negative, it fails every >= 0 check in isValidClick.
     */
    public int downX = -999;
    public int downY = -999;
    public int upX = -999;
    public int upY = -999;
    public int rawDownX = -999;
    public int rawDownY = -999;
    public int rawUpX = -999;
    public int rawUpY = -999;
    public int width = -999;
    public int height = -999;
    public int minX = -999;
    public int minY = -999;
    public int maxX = -999;
    public int maxY = -999;

    public long getUpTime() {
        // A time of 0 counts as unset and is replaced by the current wall-clock time on each call,
        // so two calls can return different values.
        return this.upTime == 0L ? System.currentTimeMillis() : this.upTime;
    }

    public long getDownTime() {
        return this.downTime == 0L ? System.currentTimeMillis() : this.downTime;
    }

    /**
     * Inclusive on all four edges. While the bounds are still -999, only the point (-999, -999)
     * passes.
     */
    public boolean isInBounds(int x, int y) {
        return x >= this.minX && x <= this.maxX && y >= this.minY && y <= this.maxY;
    }

    public boolean isValidClick() {
        return this.rawDownX >= 0 && this.rawDownY >= 0 && this.rawUpX >= 0 && this.rawUpY >= 0
                && this.downX >= 0 && this.downY >= 0 && this.upX >= 0 && this.upY >= 0
                && this.downTime > 0L && this.upTime > 0L
                && isInBounds(this.downX, this.downY) && isInBounds(this.upX, this.upY);
    }
}
