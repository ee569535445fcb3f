/*
 * SplashScreenNew holds what a splash screen needs: an action string, an image string, start and
 * end times as longs, and an optional countdown. It is a plain mutable holder with no Parcelable
 * or Serializable support and no checks on its values.
 */
package com.syvevan.entity;

@SuppressWarnings("unused")
public class SplashScreenNew {
    private String action;
    private CountdownBean countdown;
    private String image;
    /**
     * Stored as a raw long. This class does not compare timeStart and timeEnd or check their
     * order.
     */
    private long timeEnd;
    private long timeStart;

    public String getAction() {
        return action;
    }

    public CountdownBean getCountdown() {
        return countdown;
    }

    public String getImage() {
        return image;
    }

    public long getTimeEnd() {
        return timeEnd;
    }

    public long getTimeStart() {
        return timeStart;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCountdown(CountdownBean countdown) {
        this.countdown = countdown;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    /**
     * Uses boxed Integer and Boolean, so duration and skippable can be null when not set. Callers
     * must handle null before unboxing, or the unboxing throws NullPointerException.
     */
    public static class CountdownBean {
        private Integer duration;
        private Boolean skippable;

        public Integer getDuration() {
            return duration;
        }

        public Boolean getSkippable() {
            return skippable;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public void setSkippable(Boolean skippable) {
            this.skippable = skippable;
        }
    }
}
