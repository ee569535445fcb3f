/*
 * Callback that hands back a file, a result string and an integer flag.
 */
package com.quamenia.ad;

import java.io.File;

public interface FileResultListener {
    void onResult(File file, String result, int flag);
}
