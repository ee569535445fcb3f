/*
 * Callback reporting either that a task finished or that it timed out.
 */
package com.quamenia.ad;

public interface TaskCallback {
    void onTaskFinish();
    void onTimeOut();
}
