package com.pelvavik.plugin;

/**
 * Finds the visible frame layouts; its callback is handed to the area comparator.
 */
public class VisibleViewFinder {
    public interface RequestCallback {
    }
}
