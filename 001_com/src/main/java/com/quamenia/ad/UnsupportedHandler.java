/*
 * Capability handler that always reports unsupported and answers each non-null callback with an
 * "Unsupported" error.
 */
package com.quamenia.ad;

public class UnsupportedHandler implements CapabilityHandler {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void request(ResultCallback2 callback) {
        if (null == callback) return;
        callback.onError(new com.octopus.ad.utils.a.e("Unsupported"));
    }
}
