// Stand-in for rx.android.schedulers.AndroidSchedulers (rxandroid 1): mainThread() runs work on the main Looper.
package rx.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class AndroidSchedulers {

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
}
