/*
 * Stores a request callback as a load listener and declares no listener methods of its own.
 */
package com.pelvavik.plugin;

public class ListenerHolder implements AdLoader.LoadListener {
    public final AdRequest.RequestCallback callback;

    public ListenerHolder(AdRequest.RequestCallback callback) {
        this.callback = callback;
    }
}
