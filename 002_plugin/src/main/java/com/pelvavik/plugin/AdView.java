package com.pelvavik.plugin;

/**
 * An ad's view as the ad callbacks are handed it.
 */
public interface AdView {
}
