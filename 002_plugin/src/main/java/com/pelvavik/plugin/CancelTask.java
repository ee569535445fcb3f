/*
 * Reports every given download task as ended with CANCELED, calling each task's listener in
 * collection order.
 */
package com.pelvavik.plugin;

import java.util.Collection;

public class CancelTask implements Runnable{
    public final Collection<DownloadTask> tasks;

    public CancelTask(DownloadDispatcher dispatcher, Collection<DownloadTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public void run() {
        for (DownloadTask task : tasks){
            task.listener.onEnd(task, DownloadError.CANCELED,null);
        }
    }
}
