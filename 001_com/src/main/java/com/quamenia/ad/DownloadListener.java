/*
 * Callbacks for a download: start, success with the saved file, or error.
 */
package com.quamenia.ad;

import java.io.File;

public interface DownloadListener {
  void onStart();

  void onSuccess(File destFile);

  void onError(Throwable throwable);
}
