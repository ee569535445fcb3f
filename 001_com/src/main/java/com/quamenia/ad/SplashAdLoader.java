/*
 * Loads a splash ad on a shared background thread pool. load creates a fresh AdLoadTask, reports
 * the start, registers itself as the task's listener and submits the task. cancel stops any
 * running task and clears the callback. The loader is built once in the constructor from the app
 * context and the current AdSettings.
 */
package com.quamenia.ad;

import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.RejectedExecutionException;

public class SplashAdLoader extends SplashLoaderBase {
    private AdLoader loader = null;
    private AdLoadTask task;

    public SplashAdLoader() {
        loader = new AdLoader(AppHolder.getInstance().getContext(), AdSettings.get());
    }


    @Override
    public void load() {
        // A new task is created on each call because an AsyncTask can be executed only once.
        task = new AdLoadTask(new AdLoadTask.Builder());
        onLoadStart();
        //使用内部线程池
        try {
            task.attachListener(this);
            // If the pool rejects the task, no callback follows. If the task cannot start
            // (IllegalStateException), the exception message is only logged.
            task.executeOnExecutor(ThreadPoolManager.getInstance().getFirstPool(), new Void[0]);
        } catch (RejectedExecutionException e) {
            //就不回调，相当于忽略了
        } catch (IllegalStateException e) {
            Log.d("lance", "ignored:" + e.getMessage());
        }
    }


    @Override
    public AdLoader getLoader() {
        return loader;
    }

    @Override
    public AdResponse getResponse() {
        return null;
    }

    @Override
    public void cancel() {
        AsyncTask currentTask = task;
        if (currentTask != null) {
            // cancel(true) allows the running thread to be interrupted. The field is then cleared
            // so a later cancel does nothing to the old task.
            currentTask.cancel(true);
            task = null;
        }
        // The callback is cleared even when no task exists, so no later result reaches the
        // previous listener.
        setCallback(null);
    }

    @Override
    public void setExpire(int expire) {

    }

    @Override
    public void applyConfig(AdConfig4 adConfig) {

    }
}
