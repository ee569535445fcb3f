// Stand-in for io.reactivex.android.schedulers.AndroidSchedulers (rxandroid 2): schedulers that run work on a Looper's thread, mainThread() on the main Looper.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class AndroidSchedulers {

    /** Posts each task to whatever Looper is the main one at the time. */
    private static final class Holder {
        static final Scheduler MAIN = Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        });
    }

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return Holder.MAIN;
    }

    public static Scheduler from(Looper looper) {
        if (looper == null) {
            throw new NullPointerException("looper == null");
        }
        final Handler handler = new Handler(looper);
        return Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }
}
