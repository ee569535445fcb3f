package com.pelvavik.plugin;

/**
 * The callback of a request; failures come through {@link ErrorListener}.
 */
public interface RequestCallback {
}
