package com.quamenia.ad;

/**
 * Callback that receives progress as an int, then a result object.
 */
public interface CompressCallback {
    void onResult(com.beizi.ad.i adInstance);
    void onProgress(int progress);
}
