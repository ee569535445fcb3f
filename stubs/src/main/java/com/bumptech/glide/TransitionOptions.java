// Stand-in for Glide's TransitionOptions: how a loaded resource appears (animations are not run).
package com.bumptech.glide;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType> {
    int duration;

    @SuppressWarnings("unchecked")
    protected final CHILD self() {
        return (CHILD) this;
    }
}
