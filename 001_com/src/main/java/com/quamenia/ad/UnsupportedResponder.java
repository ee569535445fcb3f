/*
 * A loader that never supports loading. load reports an "Unsupported" error to a non-null callback
 * and does nothing when the callback is null.
 */
package com.quamenia.ad;

import com.beizi.fusion.sm.b.d;

public class UnsupportedResponder implements AdLoader {
    @Override
    public void load(ErrorCallback cb) {
        if (cb == null) return;
        cb.onError(new d("Unsupported"));
    }
    @Override
    public boolean isSupported() {
        return false;
    }
}
