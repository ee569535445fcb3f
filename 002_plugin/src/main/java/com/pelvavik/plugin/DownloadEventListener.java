/*
 * Callbacks for the stages of a MaterialDownloadTask: start, trial connection, per-block
 * connection and progress, resume or start with response info, overall progress, and errors.
 */
package com.pelvavik.plugin;

import java.util.List;
import java.util.Map;

public interface DownloadEventListener {
    void onTaskStart(MaterialDownloadTask task);

    /**
     * Receives the index of the block that connected, together with its response code and headers.
     */
    void onConnected(MaterialDownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields);

    void onDownloadProgress(MaterialDownloadTask task, int percent, long offset);

    void onConnectTrialEnd(MaterialDownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields);

    void onTaskResumed(MaterialDownloadTask task, ResponseInfo responseInfo);

    void onDownloadStarted(MaterialDownloadTask task, ResponseInfo responseInfo, DownloadStartInfo startInfo);

    /**
     * Receives the error kind and the exception that caused it.
     */
    void onTaskError(MaterialDownloadTask task, DownloadError downloadError, final Exception e);

    void onConnectTrialStart(MaterialDownloadTask task, Map<String, List<String>> requestHeaderFields);

    void onBlockStart(MaterialDownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields);

    void onProgressBlock(MaterialDownloadTask task, int blockIndex, long offset);

    /**
     * Receives the index of the block that ended and its cache offset.
     */
    void onProgressBlockEnd(MaterialDownloadTask task, int blockIndex, long cacheOffset);

}
