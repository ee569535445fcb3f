// Stand-in for Glide's Transition: the animation handed to a target with its resource.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
