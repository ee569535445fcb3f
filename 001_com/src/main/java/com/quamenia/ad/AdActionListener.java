/*
 * Callbacks for a process's lifecycle: start, percent progress, typed messages, a loaded data map,
 * stop, close, retry and finish.
 */
package com.quamenia.ad;

import java.util.Map;

public interface AdActionListener {
    void onStarted();

    void onProgress(int percent);

    void onMessage(String type);

    void onDataLoaded(Map<String, Object> data);

    void onStopped();

    void onClosed();

    void onRetry();

    void onFinished();
}
