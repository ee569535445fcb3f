/*
 * Callbacks for load start and errors, item clicks, lifecycle events and refresh.
 */
package com.quamenia.ad;

public interface ViewCallbacks {
    void onLoadStart();

    void onLoadError(int code);

    void onItemClick(ItemCallback callback);

    void onResume();

    void onPause();

    void onDestroy();

    void onRefresh();
}
