/*
 * Generic callback: onSuccess receives the typed result and onError receives a Throwable.
 */
package com.brarolia.library.api.callback;

public interface ResultCallback <T> {
    void onSuccess(T response);
    void onError(Throwable t);
}
